package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2's HttpException (not served by any registry): a failed HTTP exchange. */
public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
