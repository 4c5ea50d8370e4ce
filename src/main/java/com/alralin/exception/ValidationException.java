/*
 * Checked error used when input data fails a check before any request.
 */
package com.alralin.exception;

public class ValidationException extends AlralinException {
    public ValidationException(String msg) {
        super(msg);
    }
}
