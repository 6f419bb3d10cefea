// Stand-in for Google Play services' app indexing (not served here; Google's servers can't be
// had): start and end of an action are written to the log.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final String API = "AppIndex.API";
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        /**
         * Returns nothing here, where the real call gives a PendingResult for the status.
         */
        public void start(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "start " + action + " connected=" + client.isConnected());
        }

        public void end(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "end " + action + " connected=" + client.isConnected());
        }
    }
}
