/*
 * Stand-in for the outside web kit's Chromium backend, which cannot be had here. The renderer is
 * not rebuilt: its web views stand on the stock web view too. It supports an extra library path
 * and embedded video, which have nothing to act on here, and developer tools, whose state it keeps
 * and whose switch turns the stock web view's content debugging on and off.
 */
package com.amazon.android.webkit.embedded;

import android.webkit.WebView;

import com.amazon.android.webkit.AmazonWebKitFactory;

public class EmbeddedWebKitFactory extends AmazonWebKitFactory {

    private String mDeveloperToolsSocket;

    public EmbeddedWebKitFactory() {
        super(new WebKitCapabilities(true, true, true));
    }

    @Override
    public void setExtraLibraryPath(String path) {
    }

    @Override
    public void setEmbeddedVideoEnabled(boolean enabled) {
    }

    @Override
    public void enableDeveloperToolsTcp(int port) {
        setDeveloperToolsSocket("tcp:" + port);
    }

    @Override
    public void enableDeveloperToolsUnix(String socketName) {
        setDeveloperToolsSocket("unix:" + socketName);
    }

    @Override
    public void disableDeveloperTools() {
        setDeveloperToolsSocket(null);
    }

    /**
     * Where the developer tools listen ("tcp:PORT" or "unix:NAME"), null while they are off.
     */
    public String getDeveloperToolsSocket() {
        return mDeveloperToolsSocket;
    }

    private void setDeveloperToolsSocket(String socket) {
        mDeveloperToolsSocket = socket;
        WebView.setWebContentsDebuggingEnabled(socket != null);
    }
}
