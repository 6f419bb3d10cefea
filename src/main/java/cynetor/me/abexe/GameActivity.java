/*
 * Runs one round of a two-button word quiz. onResume builds a QuestionFactory with a listener and
 * asks it for a question on a worker thread. The listener posts each result to the UI thread,
 * where the buttons are filled and enabled and a shared countdown restarts. A tap cancels the
 * countdown and checks the button text: a match raises the score and fetches the next question,
 * while a miss, a null question or a timeout hands the score to ResultActivity and closes this
 * activity. Each resume also picks one of four colour themes at random.
 */
package cynetor.me.abexe;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Random;

public class GameActivity extends AppCompatActivity {

    private Button btnFirstChoice, btnSecondChoice;
    private ProgressBar mProgressBar;
    private TextView txtRequest, txtScore, txtLabel;

    private IQuestion mCurrQuestion;

    private QuestionFactory mQuestionFactory;

    private QuestionFactory.QuestionListener mQuestionListener;

    /**
     * One instance is shared across questions: it is created when the first question arrives and
     * restarted for each later one.
     */
    private volatile CountDownTimer mCountDownTimer = null;

    private View root, rectangle, imvBg;
    /**
     * Count of correct answers. It is reset to 0 on every resume and sent to ResultActivity as
     * "score".
     */
    private int mCurrScore;
    private Random mRandom;

    private ImageView duaHauImageView, banhTrungImageView, badgeImageView;

    private GoogleApiClient mClient;

    private Tracker mTracker;
    private boolean isCrazyMode = false;

    /**
     * Theme row picked by loadBackground. It is kept in a field because the delayed background
     * runnable reads it 14 ms later.
     */
    private int value;

    /**
     * One row per theme, indexed by value (0 to 3).
     */
    private int[][] mBg = {
            {R.color.blue, R.drawable.triangle_blue, R.color.blue_dark, R.drawable.duahau, R.drawable.banh_trung, R.drawable.trum_blue},
            {R.color.yellow, R.drawable.triangle_orange, R.color.yellow_dark, R.drawable.duahau, R.drawable.banh_trung, R.drawable.trum_yellow},
            {R.color.red, R.drawable.triangle_red, R.color.red_dark, R.drawable.duahau, R.drawable.banh_trung, R.drawable.trum_red},
            {R.color.green, R.drawable.triangle_green, R.color.green_dark, R.drawable.dua_hau_green, R.drawable.banh_chung_green, R.drawable.trum_green}
    };//0: root color, 1: imvBg background, 2: rectangle color; 3: icon duahau, 4: icon bánh trung, 5: badge

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Obtain the shared Tracker instance.
        ABeXeApplication application = (ABeXeApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mRandom = new Random();
        btnFirstChoice = (Button) findViewById(R.id.btnFirstChoice);
        btnSecondChoice = (Button) findViewById(R.id.btnSecondChoice);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        root = findViewById(R.id.root);
        rectangle = findViewById(R.id.rectangle);
        imvBg = findViewById(R.id.imvBg);
        // getExtras() must be non-null, so the starting Intent has to carry extras; a missing
        // isCrazyMode key reads as false.
        isCrazyMode = getIntent().getExtras().getBoolean("isCrazyMode");

        txtLabel = (TextView) findViewById(R.id.txtLable);
        txtRequest = (TextView) findViewById(R.id.txtRequest);
        txtScore = (TextView) findViewById(R.id.txtScore);
        duaHauImageView = (ImageView) findViewById(R.id.imvDuaHau);
        banhTrungImageView = (ImageView) findViewById(R.id.imvBanhTrung);
        badgeImageView = (ImageView) findViewById(R.id.imvBadge);

        btnFirstChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so its onFinish cannot end the game while the
                // answer is being checked. It is null until the first question is shown, so a
                // click before that is ignored.
                if(mCountDownTimer == null) return;
                mCountDownTimer.cancel();
                checkAnswer(btnFirstChoice.getText().toString());
            }
        });
        btnSecondChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCountDownTimer == null) return;
                mCountDownTimer.cancel();
                checkAnswer(btnSecondChoice.getText().toString());
            }
        });

        // App Indexing client, connected in onStart and disconnected in onStop.
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        if(isCrazyMode){
            badgeImageView.setVisibility(View.VISIBLE);
        } else {
            badgeImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * kiểm tra câu trả lời đúng hay sai
     * @param userAnswer câu trả lời của người chơi
     */
    private void checkAnswer(String userAnswer) {
        // A tap made before any question has arrived finds mCurrQuestion null and does nothing.
        // The comparison ignores case, so "Cat" matches "cat".
        if(mCurrQuestion != null) {
            if (userAnswer.equalsIgnoreCase(mCurrQuestion.getExpectAnswer())) {
                nextQuestion();
            } else {
                stopGame();
            }
        }
    }
    /**
     * Ends the round: ResultActivity gets the score and the mode, and this activity finishes.
     * overridePendingTransition must follow startActivity or finish to replace the default
     * animation with the zoom-out.
     */
    private void stopGame(){
        Intent intent = new Intent(GameActivity.this, ResultActivity.class);
        intent.putExtra("score", mCurrScore);
        intent.putExtra("isCrazyMode", isCrazyMode);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.zoom_out, R.anim.stay_still);

    }
    /**
     * Both buttons stay disabled until the next question re-enables them, so no tap can be checked
     * against a stale question. The score is pre-incremented before it is shown, so 3 becomes "4".
     * The factory call runs on a new thread, and its result comes back through the listener set in
     * onResume.
     */
    private void nextQuestion() {
        //chuyển đổi câu hỏi
        btnFirstChoice.setEnabled(false);
        btnSecondChoice.setEnabled(false);
        txtScore.setText("" + ++mCurrScore);
        (new Thread( new Runnable() {
            @Override
            public void run() {
                mQuestionFactory.requestQuestion();
            }
        })).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set screen name
        mTracker.setScreenName("Image~GameActivity");

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Built fresh on each resume. onGotQuestion may arrive off the UI thread because
        // requestQuestion is started on a worker thread, so every view change is posted with
        // runOnUiThread.
        mQuestionListener = new QuestionFactory.QuestionListener() {
            @Override
            public void onGotQuestion(final IQuestion question) {
                // Stored before the UI post; checkAnswer compares taps against this field.
                mCurrQuestion = question;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null question ends the round with the current score.
                        if(question == null){
                            stopGame();
                        } else {
                            btnFirstChoice.setText(question.getFirstAnswer());
                            btnSecondChoice.setText(question.getSecondAnswer());
                            txtLabel.setText(question.getLabelQuestion());
                            // An empty request hides the prompt line entirely. getRequestQuestion
                            // must not return null.
                            if(question.getRequestQuestion().isEmpty()){
                                txtRequest.setVisibility(View.GONE);
                            } else {
                                txtRequest.setVisibility(View.VISIBLE);
                                txtRequest.setText(question.getRequestQuestion());
                            }
                            btnFirstChoice.setEnabled(true);
                            btnSecondChoice.setEnabled(true);
                            // getTime is in seconds, so 4 gives a bar maximum of 4000. The
                            // countdown itself always lasts 3200 ms; getTime only sets the bar's
                            // scale.
                            int max = question.getTime()*1000;
                            mProgressBar.setMax(max);
                            mProgressBar.setProgress(max);
                            if(mCountDownTimer == null){
                                // Runs 3200 ms in total with a tick every 10 ms. Each tick sets
                                // the bar to the milliseconds left.
                                mCountDownTimer = new CountDownTimer(3200,10) {
                                    @Override
                                    public void onTick(final long millisUntilFinished) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProgressBar.setProgress((int) millisUntilFinished);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Time ran out with no tap, so the bar is emptied and the
                                        // round ends.
                                        mProgressBar.setProgress(0);
                                        stopGame();
                                    }
                                };
                                mCountDownTimer.start();
                            } else {
                                // Calling start() on the existing timer begins again from the full
                                // 3200 ms.
                                mCountDownTimer.start();
                            }
                        }
                    }
                });
            }
        };
        // Mode 1 is passed for crazy mode and 0 otherwise.
        mQuestionFactory = new QuestionFactory(mQuestionListener, isCrazyMode ? 1 : 0);

        (new Thread(new Runnable() {
            @Override
            public void run() {
                // The first question is requested off the UI thread, just as in nextQuestion.
                mQuestionFactory.requestQuestion();
            }
        })).start();
        // Every resume picks a new theme and resets the score to 0, so coming back after a pause
        // starts scoring from zero.
        loadBackground();
        mCurrScore = 0;
        txtScore.setText("" + mCurrScore);
    }
    private void loadBackground(){
        // Math.abs of Integer.MIN_VALUE stays negative, but that value is divisible by 4, so value
        // is always 0 to 3.
        value = Math.abs(mRandom.nextInt())%4;
        // Root and rectangle fade to the new colours. The triangle image is swapped after a 14 ms
        // post, and the icons and badge change at once.
        changeBackgroundColorWithAnimation(root, mBg[value][0]);
        changeBackgroundColorWithAnimation(rectangle, mBg[value][2]);

        //Delay 14ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // setBackground exists from API 16 (JELLY_BEAN); older devices use
                // setBackgroundDrawable.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imvBg.setBackground(ContextCompat.getDrawable(GameActivity.this, mBg[value][1]));
                } else {
                    imvBg.setBackgroundDrawable(ContextCompat.getDrawable(GameActivity.this, mBg[value][1]));
                }
                }
        }, 14);
        duaHauImageView.setImageResource(mBg[value][3]);
        banhTrungImageView.setImageResource(mBg[value][4]);
        badgeImageView.setImageResource(mBg[value][5]);

    }
    private void changeBackgroundColorWithAnimation(final View view, final int colorEnd){
        // The view's background must be a ColorDrawable or this cast throws ClassCastException.
        // Its current colour is where the animation starts.
        Integer colorFrom = ((ColorDrawable) view.getBackground()).getColor();
        Integer colorTo = ContextCompat.getColor(this, colorEnd);
        // ArgbEvaluator blends each colour channel over 70 ms, and every frame is written back as
        // the view's background colour.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        colorAnimation.setDuration(70);
        colorAnimation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume creates a new factory and listener, so both are dropped here. The timer stops
        // so it cannot end the game in the background; the next question starts it again.
        if(mCountDownTimer != null) mCountDownTimer.cancel();
        mQuestionFactory = null;
        mQuestionListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects before the view action starts; onStop ends the action before disconnecting.
        mClient.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Game Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://cynetor.me.abexe/http/host/path")
        );
        AppIndex.AppIndexApi.start(mClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Must describe the same action as in onStart, so that the view it started is the one
        // ended.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Game Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://cynetor.me.abexe/http/host/path")
        );
        AppIndex.AppIndexApi.end(mClient, viewAction);
        mClient.disconnect();
    }
}
