// Stand-in for PRDownloader's Error (see PRDownloader.java).
package com.downloader;

/**
 * Only the server message has a getter here; PRDownloader's Error also reports its response code
 * and kind.
 */
public final class Error {

    private final boolean serverError;
    private final boolean connectionError;
    private final int responseCode;
    private final String serverErrorMessage;
    private final String connectionException;

    private Error(boolean serverError, int responseCode, String serverErrorMessage, String connectionException) {
        this.serverError = serverError;
        this.connectionError = !serverError;
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    static Error server(int responseCode, String message) {
        return new Error(true, responseCode, message, null);
    }

    static Error connection(String message) {
        return new Error(false, 0, null, message);
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
