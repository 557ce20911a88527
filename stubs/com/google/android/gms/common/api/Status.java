package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Status (sign-in service stand-in): a result code and its message.
 */
public class Status {
    public static final int SUCCESS = 0;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
