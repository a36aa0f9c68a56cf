package cn.daltaro.zld.zip.zipcommonlib.core.event;

/**
 * Event posted on the app bus; carries no data.
 */
public class InitAppEvent {
}
