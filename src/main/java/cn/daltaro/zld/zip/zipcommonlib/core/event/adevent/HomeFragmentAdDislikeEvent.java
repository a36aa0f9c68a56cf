package cn.daltaro.zld.zip.zipcommonlib.core.event.adevent;

/**
 * Event posted on the app bus; carries no data.
 */
public class HomeFragmentAdDislikeEvent {
}
