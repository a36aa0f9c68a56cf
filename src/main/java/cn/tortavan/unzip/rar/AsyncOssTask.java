/*
 * Pairs an OSS request's Future with its ExecutionContext so callers can wait for, query or cancel
 * the request. getResult blocks on the Future and turns failures into ClientException or
 * ServiceException. cancel sets a flag and fires the context's cancellation handler, but it does
 * not cancel the Future itself.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.network.ExecutionContext;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AsyncOssTask<T extends OSSResult> {

    public ExecutionContext ossCall;
    public Future<T> future;

    /**
     * Volatile, so a flag set by cancel on one thread is seen by isCanceled on another.
     */
    public volatile boolean canceled;

    /**
     * Built with raw types, so the result type is not checked when the task is created.
     */
    public static AsyncOssTask of(Future f, ExecutionContext call) {
        AsyncOssTask t = new AsyncOssTask();
        t.future = f;
        t.ossCall = call;

        return t;
    }

    public void cancel() {
        canceled = true;
        if (ossCall != null) {
            ossCall.getCancellationHandler().cancel();
        }
    }

    public T getResult() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (InterruptedException e) {
            // Interruption is reported as a ClientException that keeps the original exception as
            // its cause.
            throw new ClientException(" InterruptedException and message : " + e.getMessage(), e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // OSS exceptions thrown inside the task are rethrown unwrapped. Any other cause is
            // printed and replaced by a ClientException carrying its message.
            if (cause instanceof ClientException) {
                throw (ClientException)cause;
            } else if (cause instanceof ServiceException) {
                throw (ServiceException)cause;
            } else {
                cause.printStackTrace();
                throw new ClientException("Unexpected exception!" + cause.getMessage());
            }
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * 计算完成状态，不区分成功还是异常
     */
    public boolean isDone() {
        return future.isDone();
    }

    /**
     * 等待计算完成
     */
    public void waitUntilFinished() {
        try {
            future.get();
        } catch (Exception e) {
            // result and failure are ignored here
        }
    }
}
