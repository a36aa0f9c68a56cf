package cn.daltaro.zld.zip.zipcommonlib.core.event.file;

/**
 * Event posted on the app bus; carries no data.
 */
public class ImportFileEvent {
}
