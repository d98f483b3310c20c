package com.draladex.util;

/**
 * A value holder that callbacks can change (e.g. a flag set from an inner callback).
 */
public class Mutable<T> {

    private T value;

    public Mutable(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
