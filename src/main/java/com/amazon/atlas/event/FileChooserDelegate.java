package com.amazon.atlas.event;

import android.net.Uri;

import com.amazon.android.webkit.AmazonValueCallback;

/**
 * This interface is implemented to receive notification of a file chooser dialog to be opened.
 * A module implementing this delegate will need to fire off an intent that prompts the user
 * to pick a file, and upon completion of that intent it will need to call uploadMsg.onReceiveValue
 * with the file picked by the user.
 */
public interface FileChooserDelegate {
    /**
     * uploadMsg must receive the picked file once the chooser finishes; acceptType is passed
     * through as given.
     */
    void openFileChooser(AmazonValueCallback<Uri> uploadMsg, String acceptType);
}
