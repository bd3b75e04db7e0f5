/*
 * Walks the start path end to end: the custom Application and its font override, the fullscreen
 * splash with its hidden ad container, the start button's grow-in animation, and the hand-off to
 * MainActivity with the launch count saved. The intent the splash starts is fed straight into a
 * new MainActivity to check that its list loads.
 */
package com.valnotro.sheelat_watania_saoudi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.valnotro.sheelat_watania_saoudi.application.StarterApplication;
import com.valnotro.sheelat_watania_saoudi.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsTheAppAndItsButtonOpensTheRingtoneList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StarterApplication);
        // Typeface.SERIF must now be the font loaded from the asset, seen through the shadow's
        // family name.
        assertEquals("fonts/ZahraBold.otf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup ads = splash.findViewById(R.id.containerAds);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, ads.getVisibility());

        View start = splash.findViewById(R.id.ibStart);
        // Focus starts the button's animation from scale 0; two seconds of looper time bring it to
        // full size.
        splash.onWindowFocusChanged(true);
        assertEquals(0f, start.getScaleX(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, start.getScaleX(), 0.01f);

        start.performClick();
        // Two clicks still start MainActivity, finish the splash and leave the launch count at 1.
        start.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, new AppPreferences(splash).getLaunchCount());

        // The activity is built from the intent the splash started, as the app would receive it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rvRingtones);
        TextView first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvTitle);
        assertEquals("Chant of the homeland", first.getText().toString());
    }
}
