/*
 * Robolectric tests of MainActivity's ringtone list and player: the grid, play and stop on each
 * row, the seek bar, repeat, playlist mode, the notification posted on leaving, back navigation
 * and restoring the scroll position. Setup gives every media source a duration of 5000 ms, resets
 * the static playlistMode and builds the activity. Helpers click a row's view and then run the
 * main looper; idle(millis) also moves the looper's clock, which is how tests reach the end of a
 * 5-second track without waiting in real time.
 */
package com.valnotro.sheelat_watania_saoudi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * The controller is kept so tests can drive the activity's lifecycle: pause, resume, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startMainActivity() {
        // playlistMode is static and would otherwise carry one test's toggle into the next.
        MainActivity.playlistMode = false;
        // the host's decoder: every ringtone lasts five seconds
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rvRingtones);
        idle(0);
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks due meanwhile; with 0 it
        // only runs what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View row(int position) {
        // Returns null when the row is not laid out, so tests scroll before touching far rows.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void press(int position, int id) {
        row(position).findViewById(id).performClick();
        idle(0);
    }

    private String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
    }

    /**
     * Returns the resource id the drawable was created from, as recorded by its shadow.
     */
    private int drawableId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private String title() {
        return text(activity.findViewById(R.id.toolbar), R.id.tvTitle);
    }

    private int playIcon(int position) {
        return drawableId(((ImageButton) row(position).findViewById(R.id.ibPlayer)).getDrawable());
    }

    private void pressPlaylist() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_playlist, 0);
        idle(0);
    }

    private View playerBar() {
        return activity.findViewById(R.id.containerSB);
    }

    @Test
    public void listShowsTheRingtonesInTwoRightToLeftColumns() {
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Chant of the homeland", text(row(0), R.id.tvTitle));
        assertEquals("Chant 3", text(row(2), R.id.tvTitle));
        assertEquals(row(0).getTop(), row(1).getTop());
        // The two rows share a top edge and row 0 sits to the right of row 1, so the grid fills
        // right to left.
        assertTrue(row(0).getLeft() > row(1).getLeft());
        assertTrue(row(0) instanceof CardView);
        assertNotNull(row(0).findViewById(R.id.containerOption));
        assertEquals("National chants", title());
    }

    @Test
    public void playButtonPlaysStopsSwitchesAndResetsAtTheEnd() {
        press(0, R.id.ibPlayer);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, playerBar().getVisibility());
        // "00:05" is the 5000 ms duration written as minutes and seconds.
        assertEquals("00:05", text(row(0), R.id.tvDuration));
        assertEquals(R.drawable.ic_stop_black_24dp, playIcon(0));
        assertEquals(ContextCompat.getColor(activity, R.color.card_view_selected_bg),
                ((CardView) row(0)).getCardBackgroundColor().getDefaultColor());
        assertEquals("Chant of the homeland", title());

        // A second press on the playing row stops it and releases the player, which leaves
        // mediaPlayer null.
        press(0, R.id.ibPlayer);
        assertNull(activity.mediaPlayer);
        assertEquals(View.GONE, playerBar().getVisibility());
        assertEquals(R.drawable.ic_play_arrow_24dp, playIcon(0));
        assertEquals("National chants", title());

        // Pressing row 1 while row 0 plays switches tracks: row 0 hides its duration and row 1
        // shows the stop icon.
        press(0, R.id.ibPlayer);
        press(1, R.id.ibPlayer);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("Chant of the flag", title());
        assertEquals(View.GONE, row(0).findViewById(R.id.tvDuration).getVisibility());
        assertEquals(R.drawable.ic_stop_black_24dp, playIcon(1));

        // After 2000 of 5000 ms, 3000 ms remain, and the title gains a 3 before the chant name.
        idle(2000);
        assertEquals("(3Chant of the flag", title());
        // 2000 + 3500 = 5500 ms passes the 5000 ms end, so completion releases the player and
        // resets the bar, the icon and the title.
        idle(3500);
        assertNull(activity.mediaPlayer);
        assertEquals(View.GONE, playerBar().getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tvDuration).getVisibility());
        assertEquals(R.drawable.ic_play_arrow_24dp, playIcon(1));
        assertEquals("National chants", title());
    }

    @Test
    public void touchingTheSeekBarMovesPlayback() {
        press(0, R.id.ibPlayer);
        SeekBar seekBar = activity.findViewById(R.id.sbTime);
        // x is the middle of the track, between the left and right padding.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        idle(0);
        // Touching the middle of a 5000 ms bar gives about 2500; the delta of 100 absorbs
        // pixel-to-progress rounding.
        assertEquals(2500, seekBar.getProgress(), 100);
        // The touched progress must reach the player as its playback position.
        assertEquals(seekBar.getProgress(), activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void repeatButtonTogglesLooping() {
        press(0, R.id.ibPlayer);
        View repeat = activity.findViewById(R.id.ibRepeat);
        // Each click flips looping and shows a toast and an icon that match the new state.
        repeat.performClick();
        assertTrue(activity.mediaPlayer.isLooping());
        assertEquals("Repeat is on", toast());
        assertEquals(R.drawable.ic_repeat_black_24dp, drawableId(repeat.getBackground()));

        repeat.performClick();
        assertFalse(activity.mediaPlayer.isLooping());
        assertEquals("Repeat is off", toast());
        assertEquals(R.drawable.ic_repeat_one_black_24dp, drawableId(repeat.getBackground()));
    }

    @Test
    public void playlistShowsOneColumnAndPlaysOnUntilLeft() {
        pressPlaylist();
        assertTrue(MainActivity.playlistMode);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertNull(row(0).findViewById(R.id.containerOption));
        assertEquals("Playing all chants in order", toast());
        pressPlaylist();
        assertFalse(MainActivity.playlistMode);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Playlist is off", toast());
        // The repeat button stays hidden here, when nothing has played since the playlist was
        // turned off.
        assertEquals(View.GONE, activity.findViewById(R.id.ibRepeat).getVisibility());

        pressPlaylist();
        press(0, R.id.ibPlayer);
        // While the playlist plays, repeat stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ibRepeat).getVisibility());
        // 5500 ms passes the end of row 0's 5000 ms track; in playlist mode the next row starts
        // instead of playback stopping.
        idle(5500);
        assertTrue(activity.mediaPlayer.isPlaying());
        // endsWith because the title carries a prefix before the name.
        assertTrue(title().endsWith("Chant of the flag"));
        assertEquals(R.drawable.ic_stop_black_24dp, playIcon(1));

        // Back while in playlist mode only turns the playlist off: the activity does not finish,
        // repeat shows again and the grid returns to two columns.
        activity.onBackPressed();
        idle(0);
        assertFalse(MainActivity.playlistMode);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ibRepeat).getVisibility());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Playlist is off", toast());
    }

    @Test
    public void leavingWhilePlayingPostsANotificationThatStoppingCancels() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        press(0, R.id.ibPlayer);
        // Pausing the activity while a chant plays must post exactly one notification whose tap
        // reopens MainActivity.
        controller.pause();
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Chant of the homeland is playing, touch to go back",
                notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notifications.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        controller.resume();
        // Stopping playback after resuming must cancel that notification.
        press(0, R.id.ibPlayer);
        assertEquals(0, shadowOf(manager).size());

        // In playlist mode the notification text names the playlist instead of a single chant.
        pressPlaylist();
        press(0, R.id.ibPlayer);
        controller.pause();
        assertEquals("The playlist is playing, touch to go back",
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void backStopsPlaybackAndReturnsToTheSplashScreen() {
        press(0, R.id.ibPlayer);
        // Outside playlist mode, back releases the player, finishes the activity and starts the
        // splash screen.
        activity.onBackPressed();
        assertNull(activity.mediaPlayer);
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listScrollsToTheLastRingtonePlayedWhenOpenedAgain() {
        // Row 5 must be laid out before it can be pressed.
        list.scrollToPosition(5);
        idle(0);
        press(5, R.id.ibPlayer);
        // Destroying the activity forces the next one to start from nothing but what was saved.
        controller.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        RecyclerView againList = again.findViewById(R.id.rvRingtones);
        // The new activity opens scrolled past the top, with row 5 laid out.
        assertTrue(((GridLayoutManager) againList.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertNotNull(againList.getLayoutManager().findViewByPosition(5));
    }
}
