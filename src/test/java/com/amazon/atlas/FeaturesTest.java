/*
 * Checks the feature registry that AppView keeps: registerFeature ties a string ID to a Feature
 * class, and useFeature builds a new instance for that ID on every call. An unknown ID, or a class
 * that cannot be constructed, gives null; the second case also writes a log line under the AppView
 * tag. Registering an ID a second time throws. After useFeature on a JsObjectFeature, the object
 * from makeObject is attached to the web view as a JavaScript interface, under the name passed to
 * the feature's constructor.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.amazon.atlas.extras.AboutDialogExtra;
import com.amazon.atlas.extras.DiagExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    public static class Bridge {
    }

    public static class BridgeFeature extends JsObjectFeature {
        public BridgeFeature() {
            super("Bridge");
        }

        @Override
        protected Object makeObject() {
            return new Bridge();
        }
    }

    /**
     * Has only a private constructor; the test shows that useFeature then yields null and logs a
     * load failure.
     */
    public static class NoPublicConstructor implements Feature {
        private NoPublicConstructor() {
        }

        @Override
        public void initialize(AppView appView) {
        }
    }

    private final AppView mAppView = TestApps.startExample().get().getAppView();

    @Test
    public void builtInFeatureIsMadeNewForEachUse() {
        Feature first = mAppView.useFeature(Features.MENU_ABOUT);
        Feature second = mAppView.useFeature(Features.MENU_ABOUT);

        assertTrue(first instanceof AboutDialogExtra);
        assertTrue(second instanceof AboutDialogExtra);
        assertNotSame(first, second);
    }

    @Test
    public void unknownOrUnloadableFeatureIsNull() {
        assertNull(mAppView.useFeature("test.unknown"));

        AppView.registerFeature("test.no_public_constructor", NoPublicConstructor.class);
        assertNull(mAppView.useFeature("test.no_public_constructor"));
        // Only the latest AppView log entry is checked, so the failure message must be the last
        // thing logged under that tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppView");
        assertEquals("Feature test.no_public_constructor failed to load",
                logs.get(logs.size() - 1).msg);
    }

    @Test
    public void duplicateIdIsRejected() {
        try {
            AppView.registerFeature(Features.DIAG, DiagExtra.class);
            fail("a registered ID was registered again");
        } catch (IllegalArgumentException expected) {
            assertEquals("Duplicate feature ID", expected.getMessage());
        }
    }

    @Test
    public void jsObjectFeatureExposesItsObject() {
        AppView.registerFeature("test.bridge", BridgeFeature.class);

        mAppView.useFeature("test.bridge");

        assertTrue(shadowOf(mAppView.getWebView()).getJavascriptInterface("Bridge") instanceof Bridge);
    }
}
