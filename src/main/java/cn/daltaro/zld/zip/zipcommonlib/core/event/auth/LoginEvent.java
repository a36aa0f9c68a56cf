package cn.daltaro.zld.zip.zipcommonlib.core.event.auth;

/**
 * Event posted on the app bus; carries no data.
 */
public class LoginEvent {
}
