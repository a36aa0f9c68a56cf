/*
 * Callback contract for download lifecycle events, each carrying a FileDownloader MessageSnapshot,
 * plus onConnected with a task and headers and three state queries an implementation answers.
 */
package cn.tortavan.unzip.rar;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadListener {

    void onPending(MessageSnapshot task);


    void onProgress(MessageSnapshot task);


    void onCompleted(MessageSnapshot task);


    void onPaused(MessageSnapshot task);


    void onError(MessageSnapshot task);


    void onRetry(MessageSnapshot task);


    boolean isInterrupted();


    boolean isFinished();


    boolean isRunning();


    void onWarn(MessageSnapshot task);


    void onStarted(MessageSnapshot task);


    void onBlockComplete(MessageSnapshot task);


    /**
     * Unlike the other events, this one receives the connection's task and response headers
     * instead of a snapshot.
     */
    void onConnected(DownloadConnection.Task task, DownloadConnection.Headers headers);


    void onBegin();


    void onEnd();


    void onStreamComplete(MessageSnapshot task);
}
