// Stand-in for Fast Android Networking's ANError (not served): a failed request, with the HTTP
// status (0 when there was no answer or its body could not be parsed), the body text, and the kind.
package com.androidnetworking.error;

public class ANError extends Exception {
    public static final String SERVER_ERROR = "serverError";
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String PARSE_ERROR = "parseError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    /**
     * The library's ANError has no such constructor; it gets code, body and detail through
     * setters.
     */
    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail + (errorCode != 0 ? " " + errorCode : "") + (cause != null ? ": " + cause : ""), cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
