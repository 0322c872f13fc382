/*
 * Holds one collection per event kind for a single AppView, and all of them are created together
 * with the instance. Content-loading and lifecycle listeners sit in plain FIFO queues. Every other
 * kind sits in a DelegateQueue, which orders entries by Priority, rejects null and ignores a
 * delegate already present by identity. All fields are public and final, so each collection stays
 * the same object while its contents are changed directly by whoever holds the instance.
 */
package com.amazon.atlas;

import com.amazon.atlas.event.BackDelegate;
import com.amazon.atlas.event.CloseWindowDelegate;
import com.amazon.atlas.event.ConsoleMessageDelegate;
import com.amazon.atlas.event.ContentLoadingListener;
import com.amazon.atlas.event.CreateWindowDelegate;
import com.amazon.atlas.event.CustomViewDelegate;
import com.amazon.atlas.event.FileChooserDelegate;
import com.amazon.atlas.event.GeolocationDelegate;
import com.amazon.atlas.event.IntentDelegate;
import com.amazon.atlas.event.JsDialogDelegate;
import com.amazon.atlas.event.LifecycleListener;
import com.amazon.atlas.event.OptionsMenuDelegate;
import com.amazon.atlas.event.SslErrorDelegate;
import com.amazon.atlas.event.UrlOverrideDelegate;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Class to contain all delegates, listeners, etc. for an AppView instance.
 */
public final class Listeners {

    /**
     * Unlike the DelegateQueue fields below, these plain LinkedList queues accept null and
     * duplicates and keep insertion order.
     */
    public final Queue<ContentLoadingListener> mContentLoadingListeners = new LinkedList<ContentLoadingListener>();
    public final Queue<LifecycleListener> mLifecycleListeners = new LinkedList<LifecycleListener>();
    public final DelegateQueue<BackDelegate> mBackDelegates = new DelegateQueue<BackDelegate>();
    public final DelegateQueue<ConsoleMessageDelegate> mConsoleMessageDelegates = new DelegateQueue<ConsoleMessageDelegate>();
    public final DelegateQueue<CreateWindowDelegate> mCreateWindowDelegates = new DelegateQueue<CreateWindowDelegate>();
    public final DelegateQueue<CustomViewDelegate> mCustomViewDelegates = new DelegateQueue<CustomViewDelegate>();
    public final DelegateQueue<FileChooserDelegate> mFileChooserDelegates = new DelegateQueue<FileChooserDelegate>();
    public final DelegateQueue<GeolocationDelegate> mGeolocationDelegates = new DelegateQueue<GeolocationDelegate>();
    public final DelegateQueue<JsDialogDelegate> mJsDialogDelegates = new DelegateQueue<JsDialogDelegate>();
    public final DelegateQueue<IntentDelegate> mIntentDelegates = new DelegateQueue<IntentDelegate>();
    public final DelegateQueue<OptionsMenuDelegate> mOptionsMenuDelegates = new DelegateQueue<OptionsMenuDelegate>();
    public final DelegateQueue<SslErrorDelegate> mSslErrorDelegates = new DelegateQueue<SslErrorDelegate>();
    public final DelegateQueue<UrlOverrideDelegate> mUrlOverrideDelegates = new DelegateQueue<UrlOverrideDelegate>();
    public final DelegateQueue<CloseWindowDelegate> mCloseWindowDelegates = new DelegateQueue<CloseWindowDelegate>();

    /**
     * The constructor is package-private, so only code in this package can create the set of
     * collections.
     */
    Listeners() {
    }
}
