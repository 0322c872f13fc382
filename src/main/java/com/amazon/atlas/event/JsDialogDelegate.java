package com.amazon.atlas.event;

import com.amazon.android.webkit.AmazonJsPromptResult;
import com.amazon.android.webkit.AmazonJsResult;

/**
 * This interface is implemented to replace javascript dialogs with custom dialogs.
 * The methods of this interface are invoked when calls are made to show a Javascript dialog boxes.
 * An implementation is required to manually resolve and display the dialog back to the user.
 */
public interface JsDialogDelegate {
    /**
     * Each method returns true when the delegate takes over the dialog and will resolve the given
     * result itself.
     */
    boolean onJsAlert(String url, String message, AmazonJsResult result);
    boolean onJsConfirm(String url, String message, AmazonJsResult result);
    boolean onJsPrompt(String url, String message, String defaultValue, AmazonJsPromptResult result);
    boolean onJsBeforeUnload(String url, String message, AmazonJsResult result);
}
