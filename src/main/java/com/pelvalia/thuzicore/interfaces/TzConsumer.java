package com.pelvalia.thuzicore.interfaces;

public interface TzConsumer<T> {
    void accept(T t);
}
