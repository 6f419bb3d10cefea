// Stand-in for Google Play services' API client (not served here; Google's servers can't be had):
// it only keeps whether it is connected.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {
    private boolean connected;

    /**
     * Connects at once here; the real client connects asynchronously and reports through
     * callbacks.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
