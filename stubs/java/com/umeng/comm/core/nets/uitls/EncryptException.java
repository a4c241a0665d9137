package com.umeng.comm.core.nets.uitls;

/** Stand-in for Umeng community's EncryptException (not served by any registry). */
public class EncryptException extends Exception {
    public EncryptException(String message, Throwable cause) {
        super(message, cause);
    }
}
