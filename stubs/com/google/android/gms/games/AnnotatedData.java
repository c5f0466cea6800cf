// Stand-in for the Play Games result holder (play-services-games is not served): holds one loaded
// value, null when there is none.
package com.google.android.gms.games;

/**
 * Lacks the SDK's isStale flag.
 */
public final class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
