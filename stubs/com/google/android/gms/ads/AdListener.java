// Stand-in for Google Play services' ad listener (not served here; ad services are not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
