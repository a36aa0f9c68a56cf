package cn.daltaro.zld.zip.zipcommonlib.core.event;

/**
 * Event posted on the app bus when the backend's home switches have been stored; carries no data.
 */
public class SwitchConfigEvent {
}
