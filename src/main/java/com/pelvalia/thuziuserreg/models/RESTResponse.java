/*
 * Generic reply envelope holding a typed result with success flag, status code, type and message.
 */
package com.pelvalia.thuziuserreg.models;

public class RESTResponse<T> {
    public T result;
    public boolean success;
    public int statusCode;
    public String type;
    public String msg;
}
