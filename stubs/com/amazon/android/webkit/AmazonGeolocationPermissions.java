/*
 * Stand-in for the outside web kit's geolocation permissions, which cannot be had here.
 */
package com.amazon.android.webkit;

public class AmazonGeolocationPermissions {

    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
