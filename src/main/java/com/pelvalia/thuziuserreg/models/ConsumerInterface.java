package com.pelvalia.thuziuserreg.models;

/**
 * Single-method callback taking one value.
 */
public interface ConsumerInterface<T> {

    void accept(T t);
}
