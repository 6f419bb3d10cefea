package cynetor.me.abexe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens ResultActivity with a score and mode, as the game does, and checks what it shows and
 * starts: the best score kept across visits, rank texts by score band, play-again and mode
 * buttons, Facebook sharing, rating links, the interstitial counter and the analytics event.
 * Sharing, ads and analytics are seen through the lines they write to the log. Within one test,
 * earlier visits affect later ones through the best score and the ad counter.
 */
public class ResultActivityTest extends AppTest {

    @Test
    public void showsScoreKeepsTheBestAndShowsItOnlyWhenNotBeaten() {
        // Trace: 10 sets the best and hides the box, and 5 then shows best 10. 10 again is a tie,
        // which counts as beaten, so the box stays hidden. 12 is a new best, and 11 shows 12.
        int[][] visits = {{10, 10}, {5, 10}, {10, 10}, {12, 12}, {11, 12}}; // score, best after it
        for (int[] visit : visits) {
            ResultActivity result = result(visit[0], false);
            assertEquals("" + visit[0], text(result, R.id.txtScore));
            boolean beaten = visit[0] >= visit[1];
            assertEquals(beaten ? View.INVISIBLE : View.VISIBLE, result.findViewById(R.id.highScore).getVisibility());
            if (!beaten) {
                assertEquals("" + visit[1], text(result, R.id.txtHighScore));
            }
        }
    }

    @Test
    public void titleAndLabelFollowTheScoreBandsAtTheirEdges() {
        // The rows sit on both sides of each band edge: 9/10, 19/20, 29/30, 39/40, 59/60 and
        // 79/80. From 60 on, the title reads Chính tả and the rank moves to the label.
        Object[][] edges = {{9, "MẪU GIÁO", "Mới học"}, {10, "TIỂU HỌC", "Được lên"}, {19, "TIỂU HỌC", "Được lên"},
                {20, "TRUNG HỌC", "Vừa lên"}, {29, "TRUNG HỌC", "Vừa lên"}, {30, "PHỔ THÔNG", "Học đến"},
                {39, "PHỔ THÔNG", "Học đến"}, {40, "ĐẠI HỌC", "Sinh Viên"}, {59, "ĐẠI HỌC", "Sinh Viên"},
                {60, "Chính tả", "GIÁO SƯ"}, {79, "Chính tả", "GIÁO SƯ"}, {80, "Chính tả", "THÁNH"}};
        for (Object[] edge : edges) {
            int score = (Integer) edge[0];
            ResultActivity result = result(score, false);
            assertEquals("" + score, edge[1], text(result, R.id.txtTitle));
            assertEquals("" + score, edge[2], text(result, R.id.labelTitle));
            float titleSize = ((TextView) result.findViewById(R.id.txtTitle)).getTextSize();
            float labelSize = ((TextView) result.findViewById(R.id.labelTitle)).getTextSize();
            // Below 60 the label is at most the title's size; from 60 on it is larger.
            assertEquals(score >= 60, labelSize > titleSize);
        }
    }

    @Test
    public void playAgainKeepsTheModeAndTheModeButtonSwitchesIt() {
        for (boolean crazy : new boolean[]{true, false}) {
            ResultActivity result = result(3, crazy);
            TextView modeButton = (TextView) result.findViewById(R.id.btnCrazyMode);
            // The mode button offers the other mode: easy in green from crazy, hard in red from
            // normal. Here the badge is GONE in normal mode, unlike the game screen, which keeps
            // it INVISIBLE.
            assertEquals(crazy ? "THỬ CÂU DỄ" : "CHIẾN CÂU KHÓ", modeButton.getText().toString());
            assertEquals(crazy ? R.drawable.btn_green : R.drawable.btn_red, shadowOf(modeButton.getBackground()).getCreatedFromResId());
            assertEquals(crazy ? View.VISIBLE : View.GONE, result.findViewById(R.id.imvBadge).getVisibility());
            result.findViewById(R.id.btnNextGame).performClick();
            // Each read removes the intent, so the mode button's intent is the next one. Every
            // fallback default is the wrong value, so a missing extra fails.
            Intent next = shadowOf(result).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(crazy, next.getBooleanExtra("isCrazyMode", !crazy));
            modeButton.performClick();
            assertEquals(!crazy, shadowOf(result).getNextStartedActivity().getBooleanExtra("isCrazyMode", crazy));
        }
    }

    @Test
    public void shareNeedsTheFacebookAppThenShowsTheCard() {
        ResultActivity result = result(25, false);
        result.findViewById(R.id.btnShare).performClick();
        shadowOf(result.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Cần cài ứng dụng Facebook để có thể chia sẻ với bạn bè.", ShadowToast.getTextOfLatestToast());
        // Without the Facebook app a toast explains the need and ShareDialog logs nothing.
        assertTrue(logs("ShareDialog").isEmpty());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // A package named com.facebook.katana is what ShareDialog.canShow looks up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        result.findViewById(R.id.btnShare).performClick();
        shadowOf(result.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The one shared photo has the size of the view holding the score text, so that whole card
        // is captured.
        View card = (View) result.findViewById(R.id.txtScore).getParent();
        assertEquals("share 1 photo(s)", logs("ShareDialog").get(0));
        assertEquals("photo " + card.getWidth() + "x" + card.getHeight(), logs("ShareDialog").get(1));
    }

    @Test
    public void rateTriesTheStoreThenTheWebThenSaysSo() {
        // With activity checks on, starting an intent that nothing resolves throws inside
        // Robolectric. The first click therefore finds neither link handled and must start nothing
        // and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResultActivity result = result(25, false);
        result.findViewById(R.id.btnRate).performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
        assertEquals("Máy dởm không chê app được rồi!!!", ShadowToast.getTextOfLatestToast());

        // The web link gets a handler first and is opened. Once the market link also resolves, the
        // next click opens that one, so the market link is tried first.
        String[] links = {"https://play.google.com/store/apps/details?id=cynetor.me.abexe", "market://details?id=cynetor.me.abexe"};
        for (String link : links) {
            ResolveInfo handler = new ResolveInfo();
            handler.activityInfo = new ActivityInfo();
            handler.activityInfo.packageName = "store";
            handler.activityInfo.name = "Store";
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, handler);
            result.findViewById(R.id.btnRate).performClick();
            assertEquals(link, shadowOf(result).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void interstitialShowsOnTheEighthLowResultAndIsRequestedAgainWhenClosed() {
        // A 60 and then seven 59s log no ad; the next visit with 0 shows one and restarts the
        // counter.
        result(60, false);
        for (int visit = 1; visit <= 7; visit++) {
            result(59, false);
        }
        assertTrue(logs("InterstitialAd").isEmpty());
        result(0, false);
        assertEquals(1, logs("InterstitialAd").size());
        assertEquals(0, ABeXeApplication.countAd);
        // Loaded again because show() unloads the ad and calls its close listener, which requests
        // a new ad that loads at once.
        assertTrue(ABeXeApplication.interstitialAd.isLoaded());

        // A fresh ad with nothing loaded replaces the shared one, and the counter is set one short
        // of eight.
        ABeXeApplication.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        ABeXeApplication.countAd = 7;
        result(0, false); // the eighth visit comes before the ad has loaded
        // The next visit shows this ad, so the visit that found nothing loaded did not reset the
        // counter.
        ABeXeApplication.requestNewInterstitial();
        result(0, false);
        assertEquals(2, logs("InterstitialAd").size());
        assertEquals(0, ABeXeApplication.countAd);
    }

    @Test
    public void scoreEventCarriesTheScore() {
        // Tracker logs each hit map in insertion order, so the event reads category=Score,
        // action=37.
        result(37, true);
        boolean sent = false;
        for (String hit : logs("Tracker")) {
            sent |= hit.contains("category=Score, action=37");
        }
        assertTrue(sent);
    }
}
