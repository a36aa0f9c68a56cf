/*
 * Holds one of three signals, a value, an error or completion, in the single value field, with
 * factories that build each kind and queries that tell them apart. Completion is null and an error
 * sits inside NotificationLite's wrapper, so every query tests the field itself rather than a
 * separate tag. The public constructor stores whatever it gets, so passing it a wrapper directly
 * gives an error notification.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.util.NotificationLite;

/**
 * 通知：保存一个值、一个错误，或者为空表示完成
 */
public final class Notification<T> {

    /**
     * One field holds three states: null means completion, an error wrapper means error, and
     * anything else is a value.
     */
    public final Object value;

    /**
     * Stores the raw object without checks; ofValue and error are the checked ways to build a
     * value or an error.
     */
    public Notification(Object value){
        this.value = value;
    }

    /**
     * 创建带值的通知
     */
    @NonNull
    public static <T> Notification<T> ofValue(@NonNull T value) {
        // Null is rejected because it is reserved for the completion state.
        ObjectHelper.requireNonNull(value, "value is null");
        return new Notification<>(value);
    }

    /**
     * Shared completion instance; empty() can cast it to any T because it holds no value.
     */
    public static final Notification<Object> EMPTY= new Notification<>(null);

    /**
     * 创建完成的通知
     */
    @NonNull
    public static <T> Notification<T> empty() {
        //noinspection unchecked
        return (Notification<T>) EMPTY;
    }

    /**
     * 创建error的通知
     */
    @NonNull
    public static <T> Notification<T> error(@NonNull Throwable e){
        ObjectHelper.requireNonNull(e, "error is null");
        // Wrapping keeps an error apart from an ordinary value whose type happens to be Throwable.
        return new Notification<>(NotificationLite.error(e));
    }

    @Nullable
    public Throwable getError(){
        Object v = this.value;
        if(NotificationLite.isError(v)){
            return NotificationLite.getError(v);
        }
        return null;
    }

    /**
     * 是否完成，如果是完成的消息，就没有其他的内容
     */
    public boolean isOnComplete() {
        return value == null;
    }

    /**
     * 获得值
     */
    @Nullable
    public T getValue() {
        Object v = value;
        // Completion and error both return null here, so a null result alone cannot tell them
        // apart; isOnComplete and isError do.
        if (v == null || NotificationLite.isError(v)) {
            return null;
        }
        //noinspection unchecked
        return (T) value;
    }

    /**
     * 是否出错
     */
    public boolean isError() {
        return NotificationLite.isError(value);
    }

    /**
     * 是否是有值的
     */
    public boolean hasValue() {
        Object v = value;
        return v != null && !NotificationLite.isError(v);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Notification) {
            Notification<?> cast = (Notification<?>) obj;
            // Compares the stored objects, so any two completions are equal, and errors compare
            // through their wrappers.
            return ObjectHelper.equals(value, cast.value);
        }
        return false;
    }

    /**
     * Errors hash through their wrapper, in step with how equals compares them.
     */
    @Override
    public int hashCode() {
        Object v = value;
        // Completion hashes to 0, which stays consistent with equals.
        return v != null ? v.hashCode() : 0;
    }

    @Override
    public String toString() {
        Object v = value;
        if (v == null) {
            return "OnCompleteNotification";
        }
        // For example, an error holding an IOException prints as "OnErrorNotification[" followed
        // by that exception's text and "]".
        if (NotificationLite.isError(v)) {
            return "OnErrorNotification[" + NotificationLite.getError(v) + "]";
        }
        return "OnNextNotification[" + value + "]";
    }
}
