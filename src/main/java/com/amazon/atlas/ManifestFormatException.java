/*
 * Checked exception carrying a message about a malformed manifest.
 */
package com.amazon.atlas;

public class ManifestFormatException extends Exception {
    public ManifestFormatException(String msg) {
        super(msg);
    }
}
