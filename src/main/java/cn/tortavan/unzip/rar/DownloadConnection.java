/*
 * Only groups two empty marker interfaces; neither declares any member.
 */
package cn.tortavan.unzip.rar;

/**
 * A download connection, as DownloadListener.onConnected sees it: the task it runs and the
 * response headers it got.
 */
public interface DownloadConnection {
    interface Task {
    }

    interface Headers {
    }
}
