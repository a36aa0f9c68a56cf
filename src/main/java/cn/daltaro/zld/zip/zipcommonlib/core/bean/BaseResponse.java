/*
 * A read-only envelope with no setters. T is the payload type that each request chooses.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.bean;

/**
 * The backend's reply: status 1 is success, msg is shown to the user, data is the payload.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
