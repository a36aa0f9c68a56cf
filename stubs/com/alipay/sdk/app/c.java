package com.alipay.sdk.app;

/**
 * Stand-in for the payment SDK's result-status table (obfuscated there as "c"), written from its
 * callers: b(int) finds a status by code, a() is the code, b() the memo. No payment service runs
 * here; the codes are those the payment result strings carry.
 */
public enum c {
    SUCCEEDED(9000, "payment succeeded"),
    PROCESSING(8000, "payment is being processed"),
    FAILED(4000, "payment failed"),
    DOUBLE_REQUEST(5000, "repeated request"),
    CANCELED(6001, "cancelled by the user"),
    NETWORK_ERROR(6002, "network error"),
    PAY_WAITING(6004, "result unknown");

    private final int status;
    private final String memo;

    c(int status, String memo) {
        this.status = status;
        this.memo = memo;
    }

    /**
     * The status with this code; an unknown code counts as FAILED.
     */
    public static c b(int status) {
        for (c value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return FAILED;
    }

    public int a() {
        return status;
    }

    public String b() {
        return memo;
    }
}
