/*
 * Runs the launch screen: it goes full screen, shows a start button and loads one banner ad into a
 * container that becomes visible only once the ad has loaded. Each time the window gains focus,
 * the button bounces in and then pauses. A click on the button bumps the stored launch count, at
 * most once per process thanks to a static flag, then opens MainActivity and closes this screen.
 */
package com.valnotro.sheelat_watania_saoudi;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valnotro.sheelat_watania_saoudi.util.AppPreferences;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class SplashActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Static, so it outlives this activity being recreated or reopened and resets only when the
     * process restarts.
     */
    private static boolean hasStarted = false;
    private ImageButton startButton;
    private AdView adView;


    /**
     * Releases the banner's resources; adView stays null if no banner was ever built, hence the
     * check.
     */
    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /**
     * The update listener does nothing, so once sequenced after the bounce this animator only adds
     * an idle delay of whatever duration the caller sets.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createPauseAnimator() {
        ValueAnimator pauseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        pauseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        return pauseAnimator;

    }

    /**
     * Uses the interpolated fraction, which the bounce interpolator keeps within 0 to 1, to drive
     * scale and alpha together, so the button grows from invisible to full size with a bounce.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        ValueAnimator bounce = ValueAnimator.ofFloat(0.00f,1.0f);
        bounce.setInterpolator(new BounceInterpolator());
        bounce.addUpdateListener (new ValueAnimator.AnimatorUpdateListener () {
            @Override
            public void onAnimationUpdate (ValueAnimator animation) {
                startButton.setScaleX(animation.getAnimatedFraction() );
                startButton.setScaleY( animation.getAnimatedFraction() );
                startButton.setAlpha(animation.getAnimatedFraction());
            }
        });
        return bounce;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus) {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ValueAnimator bounce = createBounceAnimator();
                ValueAnimator pause = createPauseAnimator();

                bounce.setDuration(800);
                pause.setDuration(1000);

                AnimatorSet set =  new AnimatorSet ();
                set.playSequentially(bounce, pause);
                set.start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or the framework rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        startButton = findViewById(R.id.ibStart);
        startButton.setOnClickListener(this);


        if (!"YOUR_PLACEMENT_ID".equals("")) {
            final RelativeLayout adContainer = findViewById(R.id.containerAds);
            adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is only revealed here, so an error, which the empty onError
                    // leaves alone, keeps it in whatever state the layout gives it.
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();
        }

    }

    @Override
    public void onClick(View view) {

        if(view == startButton) {

            // count the start only once per process
            if(!hasStarted) {

                AppPreferences preferences = new AppPreferences(this);
                preferences.setLaunchCount(preferences.getLaunchCount() + 1);

            }

            hasStarted = true;

            // finish() after starting MainActivity takes the splash off the back stack, so Back
            // from the main screen does not return here.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    static {
        // Runs once when the class loads, before any instance is created, so AppCompat can inflate
        // vector drawables referenced from resources in this activity's layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
