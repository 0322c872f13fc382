/*
 * Logs every page start, page finish, load error and resource load to logcat under one tag, once
 * initialize has registered it as a content-loading listener. An error logs only the failing URL,
 * not its code or description.
 */
package com.amazon.atlas.extras;

import android.graphics.Bitmap;
import android.util.Log;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.ContentLoadingListener;

/**
 * Logs page loading events and their URLs to logcat
 */
public class DiagExtra implements Feature, ContentLoadingListener {

  private static final String TAG = "CedarDiag";

  @Override
  public void initialize(AppView appView) {
    appView.addContentLoadingListener(this);
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
    Log.i(TAG, "onPageStarted: " + url);
  }

  @Override
  public void onPageFinished(String url) {
    Log.i(TAG, "onPageFinished: " + url);
  }

  @Override
  public void onReceivedError(int errorCode, String description,
      String failingUrl) {
    Log.i(TAG, "onReceivedError: " + failingUrl);
  }

  @Override
  public void onLoadResource(String url) {
    Log.i(TAG, "onLoadResource: " + url);
  }
}
