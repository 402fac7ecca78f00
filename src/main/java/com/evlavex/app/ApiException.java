package com.evlavex.app;

/**
 * A reply whose code is not 0: carries the server's message.
 */
public class ApiException extends Exception {

    /**
     * A checked exception: callers must catch or declare it. The server's text is its
     * getMessage().
     */
    public ApiException(String message) {
        super(message);
    }
}
