/*
 * Declares Robolectric shadows that override nothing, so the real TabHost and TabSpec code runs.
 * One static override makes the sandbox check during activity start answer false.
 */
package com.briritix;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and starts no tab content; these shadows
 * let the real TabHost (and its LocalActivityManager tabs) run, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * An empty shadow, so TabSpec keeps its real behaviour.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** ActivityThread.startActivityNow asks this with the system context Robolectric lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class SandboxAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Returning false means every intent is started as an ordinary activity.
            return false;
        }
    }
}
