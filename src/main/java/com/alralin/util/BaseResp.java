/*
 * Holds a message and integer status, keyed by field name.
 */
package com.alralin.util;

class BaseResp {
    public String message;
    public int status;
}
