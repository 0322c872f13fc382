/*
 * Bridges the web page's console to a debug console. initialize builds a DebugServer with this
 * object as its DebugConsole and registers for lifecycle, intent and console-message callbacks.
 * evaluate wraps a script in a javascript: URL that passes the eval result to console.log behind a
 * marker prefix, so the result comes back through onConsoleMessage; there the marker is stripped
 * and the text goes to appendResult. Every other console message goes to appendLog with a
 * one-letter level. Intents start or stop the server, and focus and blur update or hide its
 * notification.
 */
package com.amazon.atlas.extras;

import android.content.Intent;
import android.util.Log;

import com.amazon.android.webkit.AmazonConsoleMessage;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.Priority;
import com.amazon.atlas.event.ConsoleMessageDelegate;
import com.amazon.atlas.event.IntentDelegate;
import com.amazon.atlas.event.LifecycleListener;
import com.amazon.atlas.extras.debug.DebugConsole;
import com.amazon.atlas.extras.debug.DebugServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * This class uses console messages as a debugging console.
 */
public class DebugConsoleExtra implements Feature, LifecycleListener,
    ConsoleMessageDelegate, IntentDelegate, DebugConsole {

  private static final String TAG = "DebugChromeClient";
  /**
   * Marks console output produced by evaluate; a message counts as a result only when it starts
   * with this prefix and at least one listener is registered.
   */
  private static final String DEBUG_RESPONSE_KEY = "!:ATLAS:! ";
  private static final String DEBUG_OUTLET = "console.log";
  private DebugServer mDebugServer = null;
  private AppView mAppView;
  private final List<Listener> mDebugListeners = new ArrayList<Listener>();

  @Override
  public void initialize(AppView appView) {
    mDebugServer = new DebugServer(appView.getActivity(),
        appView.getActivity().getResources(), this);
    mAppView = appView;
    mAppView.addLifecycleListener(this);
    // onConsoleMessage always returns false, so every message is reported as not handled by this
    // delegate.
    AppViewAccessor.getInstance().getListeners(mAppView).
        mConsoleMessageDelegates.add(Priority.SILENT, this);
    mAppView.addIntentDelegate(this);
  }

  /**
   * Maps a console level to a logcat-style letter; LOG becomes 'I', TIP becomes 'V', and any
   * unlisted level yields 'U'.
   */
  private char logLevelToChar(AmazonConsoleMessage.MessageLevel level) {
    char levelChar;
    switch (level) {
      case DEBUG:
        levelChar = 'D';
        break;
      case LOG:
        levelChar = 'I';
        break;
      case TIP:
        levelChar = 'V';
        break;
      case WARNING:
        levelChar = 'W';
        break;
      case ERROR:
        levelChar = 'E';
        break;
      default:
        levelChar = 'U';
    }
    return levelChar;
  }

  @Override
  public boolean onConsoleMessage(AmazonConsoleMessage cm) {
    String logMessage = null;
    String message = cm.message();

    // With no listeners, a marked message falls to the else branch, where it is formatted but the
    // empty loop delivers it nowhere.
    if (!mDebugListeners.isEmpty() && message.startsWith(DEBUG_RESPONSE_KEY)) {
      logMessage = message.substring(DEBUG_RESPONSE_KEY.length());
      for (Listener listener : mDebugListeners) {
        listener.appendResult(logMessage);
      }
    } else {
      logMessage = ConsoleMessageExtra.formatLogMessage(cm);
      char levelChar = logLevelToChar(cm.messageLevel());

      for (Listener listener : mDebugListeners) {
        listener.appendLog(levelChar, logMessage);
      }
    }
    return false;
  }

  @Override
  public boolean onNewIntent(Intent intent) {
    boolean handled = true;
    // Only the two debug-server actions return true; any other intent is left for other delegates.
    if (DebugServer.ACTION_START_DEBUG_SERVER.equals(intent.getAction())) {
      Log.d(TAG, "Starting debug server due to user request");
      mDebugServer.start();
    } else if (DebugServer.ACTION_STOP_DEBUG_SERVER.equals(intent.getAction())) {
      Log.d(TAG, "Stopping debug server due to user request");
      mDebugServer.stop();
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  public void onFocus() {
    mDebugServer.updateNotification();
  }

  @Override
  public void onBlur() {
    // The notification is kept while the server is running and hidden only when it is stopped.
    if (!mDebugServer.isRunning()) {
      mDebugServer.hideNotification();
    }
  }

  @Override
  public void evaluate(final String js) {
    // Encoding the script as a one-element JSON array quotes and escapes it, so it reaches eval as
    // a string literal rather than being spliced into the URL as raw code.
    final JSONArray json = new JSONArray();
    json.put(js);

    final StringBuilder builder = new StringBuilder();
    builder.append("javascript:");
    builder.append(DEBUG_OUTLET);
    builder.append("('");
    builder.append(DEBUG_RESPONSE_KEY);
    builder.append("' + eval(");
    builder.append(json.toString());
    builder.append("[0]));\n");

    // Posted through the app view, so loadUrl runs from its message queue rather than on the
    // caller's thread.
    mAppView.post(new Runnable() {
      @Override
      public void run() {
        mAppView.getWebView().loadUrl(builder.toString());
      };
    });
  }

  @Override
  public void addListener(Listener listener) {
    // Null listeners are dropped, so the loops in onConsoleMessage never call a null listener.
    if (listener == null) {
      Log.w(TAG, "Ignoring request to add null DebugConsole.Listener");
    } else {
      mDebugListeners.add(listener);
    }
  }
}
