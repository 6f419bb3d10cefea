/*
 * Sets up app-wide services when the process starts: the social SDK is initialised, an
 * interstitial ad is created and begins loading at once, and Parse is started with its local
 * datastore. Activities share one analytics Tracker, which is built lazily. The ad and countAd are
 * static so other classes can reach them; requestNewInterstitial needs initAds to have run first.
 */
package cynetor.me.abexe;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

public class ABeXeApplication extends Application {
    private Tracker mTracker;
    public  static InterstitialAd interstitialAd;

    public static int countAd;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        initAds();
        // enableLocalDatastore has to come before initialize, the order Parse requires.
        Parse.enableLocalDatastore(this);
        Parse.initialize(this);

        countAd = 0;
    }

    private void initAds(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        requestNewInterstitial();
    }

    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Synchronized so that two callers cannot both see null and build two trackers.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }
}
