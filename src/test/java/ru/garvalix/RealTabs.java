package ru.garvalix;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows, listed in robolectric.properties, that let MainActivity's real TabHost run: Robolectric's
 * own TabHost shadow fakes addTab and setCurrentTab, so no tab activity would be created.
 */
public class RealTabs {

    /**
     * These empty shadows replace Robolectric's TabHost ones, so the real addTab and setCurrentTab
     * run.
     */
    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    /** API 35's ActivityThread asks this with a context that is null under Robolectric. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class SdkSandboxShadow {

        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Returning false sends every intent down the ordinary activity path.
            return false;
        }
    }
}
