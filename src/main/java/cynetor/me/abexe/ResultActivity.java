/*
 * Shows the outcome of a finished round. It reads the score and mode from the launching intent and
 * compares the score with a best score kept in this activity's preferences. It then maps the score
 * to one of seven title tiers, and may show an interstitial ad for scores under 60. Button
 * handlers replay the same mode, switch mode, rate the app, or share a snapshot of the result card
 * through Facebook. Share results come back through onActivityResult, which must forward them to
 * the callback manager created in onCreate. The score and each action are also sent as analytics
 * events through the application's tracker.
 */
package cynetor.me.abexe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ResultActivity extends AppCompatActivity {

    /**
     * Score of the round just played, taken from the "score" extra; it defaults to 0 when the
     * extra is absent.
     */
    private int mScore;
    /**
     * Best score read from preferences before this round is saved, so it holds the best of earlier
     * rounds.
     */
    private int mHighScore;
    private TextView txtScore, txtHighScore, txtTitle, lableTittle;
    private View highScore;
    /**
     * Parallel to mBeforeTitle. Index 0..6 is the score tier picked in onCreate: index 6 for
     * scores of 80 and up, index 0 for scores under 10.
     */
    private String[] mTitle = {"MẪU GIÁO", "TIỂU HỌC", "TRUNG HỌC", "PHỔ THÔNG", "ĐẠI HỌC", "Chính tả", "Chính tả"};
    private String[] mBeforeTitle = {"Mới học", "Được lên", "Vừa lên", "Học đến", "Sinh Viên", "GIÁO SƯ", "THÁNH"};
    /**
     * Created in onCreate and fed by onActivityResult; without that forwarding the share callbacks
     * registered below never fire.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private Tracker mTracker;
    private Button crazyMode;
    /**
     * Mode of the round just played; nextGame passes it on unchanged, while playCrazyMode passes
     * its opposite.
     */
    private boolean isCrazyMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ABeXeApplication application = (ABeXeApplication) getApplication();
        mTracker = application.getDefaultTracker();

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // The callbacks only log, so a share that succeeds, is cancelled or fails leaves the
        // screen unchanged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("Facebook", "onSuccess");

            }

            @Override
            public void onCancel() {
                Log.d("Facebook", "onCancel");

            }

            @Override
            public void onError(FacebookException error) {
                Log.d("Facebook", error.getMessage());

            }


        });
        txtHighScore = (TextView) findViewById(R.id.txtHighScore);
        txtScore = (TextView) findViewById(R.id.txtScore);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lableTittle = (TextView) findViewById(R.id.labelTitle);
        crazyMode = (Button) findViewById(R.id.btnCrazyMode);
        highScore = findViewById(R.id.highScore);
        // The launching intent must carry an extras bundle, because getExtras() is dereferenced
        // with no null check.
        mScore = getIntent().getExtras().getInt("score", 0);
        isCrazyMode = getIntent().getExtras().getBoolean("isCrazyMode",false);
        Drawable background;
        // The button's label and color advertise the other mode, which is the one playCrazyMode
        // starts.
        if (isCrazyMode) {
            findViewById(R.id.imvBadge).setVisibility(View.VISIBLE);
            crazyMode.setText("THỬ CÂU DỄ");
            background  =ContextCompat.getDrawable(this, R.drawable.btn_green);
        } else {
            findViewById(R.id.imvBadge).setVisibility(View.GONE);
            crazyMode.setText("CHIẾN CÂU KHÓ");
            background  =ContextCompat.getDrawable(this, R.drawable.btn_red);
        }

        // setBackground exists only from API 16 (Jelly Bean), so older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            crazyMode.setBackground(background);
        } else {
            crazyMode.setBackgroundDrawable(background);
        }
        // Read before any write below, so the comparison uses the best score of earlier rounds
        // rather than this one.
        mHighScore = getHighScore();
        //Send tracking data of user score
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Score")
                .setAction(mScore + "")
                .build());

        // A tie also counts as a new best and rewrites the same value; commit() writes
        // synchronously. Example: with a best of 25, a score of 25 hides the best-score row and
        // stores 25 again.
        if (mScore >= mHighScore) {
            //User have new high score
            highScore.setVisibility(View.INVISIBLE);
            SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
            sharedPref.edit().putInt("high_score", mScore).commit();
        } else {
            txtHighScore.setVisibility(View.VISIBLE);
            txtHighScore.setText(mHighScore + "");
        }
        txtScore.setText(mScore + "");

        // Tiers are checked from the top down, so each branch only needs its lower bound. Example:
        // a score of 35 fails 80, 60 and 40, passes 30, and shows index 3 of both arrays.
        if (mScore >= 80) {
            String title = mTitle[6];
            String lable = mBeforeTitle[6];
            txtTitle.setTextSize(24);
            lableTittle.setTextSize(36);
            txtTitle.setText(title);
            lableTittle.setText(lable);
        } else {
            if (mScore >= 60) {
                String title = mTitle[5];
                String lable = mBeforeTitle[5];
                txtTitle.setTextSize(24);
                lableTittle.setTextSize(36);
                txtTitle.setText(title);
                lableTittle.setText(lable);
            } else {
                // Below 60 the title text is larger than the label; the two top tiers swap these
                // sizes.
                txtTitle.setTextSize(36);
                lableTittle.setTextSize(24);
                String title;
                String lable;
                if (mScore >= 40) {
                    title = mTitle[4];
                    lable = mBeforeTitle[4];

                } else {
                    if (mScore >= 30) {
                        title = mTitle[3];
                        lable = mBeforeTitle[3];
                    } else {
                        if (mScore >= 20) {
                            title = mTitle[2];
                            lable = mBeforeTitle[2];
                        } else {
                            if (mScore >= 10) {
                                title = mTitle[1];
                                lable = mBeforeTitle[1];
                            } else {
                                title = mTitle[0];
                                lable = mBeforeTitle[0];
                            }
                        }
                    }
                }
                txtTitle.setText(title);
                lableTittle.setText(lable);



                //Show ad
                if (ABeXeApplication.interstitialAd.isLoaded() && ABeXeApplication.countAd >= 7) {
                    ABeXeApplication.interstitialAd.show();
                    ABeXeApplication.countAd = 0;
                } else {
                    ABeXeApplication.countAd++;
                }
                // The listener is set on the shared ad on every such result, replacing the
                // previous one, and requests a fresh ad once the shown one is closed.
                ABeXeApplication.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        //Load new advertisement
                        ABeXeApplication.requestNewInterstitial();

                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Facebook or the store logs another screen view.
        mTracker.setScreenName("Image~" + "ResultActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void nextGame(View view) {
        //Send track about next game button
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Play Again")
                .build());

        // Replays in the same mode; finish() removes this screen so that Back from the new game
        // does not return here.
        Intent intent = new Intent(this,GameActivity.class);
        intent.putExtra("isCrazyMode",isCrazyMode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void share(final View view) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        // The Handler binds to the main thread's looper because this runs in a click handler, so
        // the capture runs on the UI thread 200 ms after the tap.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Expects the share button to sit two levels inside the card being captured; the
                // whole card, not just the button, becomes the photo.
                View card = (View) view.getParent().getParent();
                Bitmap image = getBitmapFromView(card);
                if (image != null) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(image)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    // Without a client able to show photo content, only a toast appears and the
                    // bitmap is dropped.
                    if (ShareDialog.canShow(SharePhotoContent.class)) {
                        ShareDialog.show(ResultActivity.this, content);
                    } else {
                        Toast.makeText(ResultActivity.this, "Cần cài ứng dụng Facebook để có thể chia sẻ với bạn bè.", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, 200);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the Facebook dialog's result to callbackManager so the callback registered in
        // onCreate can run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public int getHighScore() {
        // Read saved data on SharePreference file
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        // Returns 0 when nothing is saved yet, so a first round with any non-negative score counts
        // as a new best.
        return sharedPref.getInt("high_score", 0);
    }

    /**
     * Renders v into a new bitmap of its current size. createBitmap throws if the width or height
     * is zero, so the view must already be laid out; ARGB_4444 uses two bytes per pixel.
     */
    public static Bitmap getBitmapFromView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        if (returnedBitmap != null && (returnedBitmap.getConfig() == Bitmap.Config.ARGB_8888 || returnedBitmap.getConfig() == Bitmap.Config.ARGB_4444)) {
            Canvas canvas = new Canvas(returnedBitmap);
            v.draw(canvas);
        } else if (returnedBitmap != null) {
            returnedBitmap = returnedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            returnedBitmap = null;
        }
        return returnedBitmap;
    }

    public void rate(View view) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Rate")
                .build());
        // Tries the store app's market URI first and falls back to the web page; the toast appears
        // only when neither can be opened.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=cynetor.me.abexe"));
        if (!startActivityIsSucceeded(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=cynetor.me.abexe"));
            if (!startActivityIsSucceeded(intent)) {
                Toast.makeText(this, "Máy dởm không chê app được rồi!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void playCrazyMode(View view){
        Intent intent = new Intent(this,GameActivity.class);
        // Starts the opposite mode from the one just played.
        if(isCrazyMode) {
            intent.putExtra("isCrazyMode", false);
        }else {
            intent.putExtra("isCrazyMode", true);
        }
        startActivity(intent);
        finish();
        // Called right after startActivity and finish() so the slide animation replaces the
        // default transition.
        overridePendingTransition(R.anim.right_in,R.anim.right_out);

    }
    /**
     * Reports whether an activity accepted the intent, turning ActivityNotFoundException into
     * false so that rate can try its next URI.
     */
    private boolean startActivityIsSucceeded(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException anfe) {
            return false;
        }
    }


}
