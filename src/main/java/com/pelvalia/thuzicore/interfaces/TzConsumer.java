/*
 * Single-method callback that receives one value of type T.
 */
package com.pelvalia.thuzicore.interfaces;

public interface TzConsumer<T> {

    void accept(T t);
}
