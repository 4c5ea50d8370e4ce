/*
 * Abstract checked exception holding only a message; subclasses name the kind of failure.
 */
package com.alralin.exception;

public abstract class AlralinException extends Exception {
    public AlralinException(String msg) {
        super(msg);
    }
}
