package com.amazon.atlas;

/**
 * Base class for Feature objects that expose an object to the JS context.
 */
public abstract class JsObjectFeature implements Feature {

    private final String mJsName;

    public JsObjectFeature(String jsName) {
        mJsName = jsName;
    }

    @Override
    public void initialize(AppView appView) {
        // makeObject() runs on every initialize, so each AppView gets its own object exposed to JS
        // under mJsName.
        appView.getWebView().addJavascriptInterface(makeObject(), mJsName);
    }

    protected abstract Object makeObject();
}
