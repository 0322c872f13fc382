package com.amazon.atlas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base Activity of a web app: it checks the app's manifest, shows an {@link AppView} and forwards
 * the Activity's events to it.
 */
public abstract class AtlasActivity extends Activity {

    private AtlasAppViewConfig mConfig;
    private AppView mAppView;

    /**
     * Create the app's configuration. Called once, from onCreate.
     */
    protected abstract AtlasAppViewConfig createAppViewConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = createAppViewConfig();

        // An app that needs a newer Atlas than this one gets the fatal error dialog instead.
        if (mConfig.getManifest(this).getMinAtlasVersion().compareTo(AtlasInfo.ATLAS_VERSION) > 0) {
            Intent intent = new Intent(this, FatalErrorActivity.class);
            intent.putExtra(FatalErrorActivity.EXTRA_TITLE,
                    getString(com.amazon.cedar.R.string.atlas_too_old_title));
            intent.putExtra(FatalErrorActivity.EXTRA_MESSAGE,
                    getString(com.amazon.cedar.R.string.atlas_too_old));
            startActivity(intent);
            finish();
            return;
        }

        mAppView = new AppView(new MockableContext(this), mConfig);
        setContentView(mAppView);
        mAppView.restoreStateOrLoadUrl(savedInstanceState, mConfig.getDefaultUrl());
    }

    /**
     * @return the AppView shown by this Activity, on which the app turns features on
     */
    public AppView getAppView() {
        return mAppView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppView.onFocus();
    }

    @Override
    protected void onPause() {
        mAppView.onBlur();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!mAppView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mAppView.onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mAppView.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mAppView.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAppView.saveState(outState);
    }
}
