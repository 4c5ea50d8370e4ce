/*
 * Checked error used when a request fails or its reply is rejected.
 */
package com.alralin.exception;

public class ServiceException extends AlralinException {
    public ServiceException(String msg) {
        super(msg);
    }
}
