/*
 * Stand-in for the outside web kit's value callback, which cannot be had here.
 */
package com.amazon.android.webkit;

public interface AmazonValueCallback<T> {
    void onReceiveValue(T value);
}
