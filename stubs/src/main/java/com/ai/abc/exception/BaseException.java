// Stand-in for the maker's com.ai.abc.exception.BaseException (not served by any registry).
package com.ai.abc.exception;

public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
