// Stand-in for Facebook's SDK entry point (not served by any registry here): it only keeps the
// application context that the share stand-in asks about installed apps.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize; the real SDK throws instead.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
