/*
 * Robolectric tests of the dialogs MainActivity opens: the ringtone dialog behind a list row's
 * option area, its share, ringtone, notification and alarm buttons, and the rate dialog behind the
 * floating button. Each test builds a fresh MainActivity with playlist mode off, clicks views,
 * then drains the main looper so posted work runs before anything is asserted. Results are read
 * back through Robolectric shadows: the latest dialog and toast, started intents, requested
 * permissions, content resolver inserts and system settings.
 */
package com.valnotro.sheelat_watania_saoudi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private MainActivity activity;

    @Before
    public void startMainActivity() {
        // playlistMode is static, so it outlives a test; in playlist mode rows have no option
        // area, and openRingtoneDialog would have nothing to click.
        MainActivity.playlistMode = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void idle() {
        // Runs every task already queued on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row must be laid out on screen, because findViewByPosition returns null for a row that
     * is not; the result is whichever dialog was shown last.
     */
    private Dialog openRingtoneDialog(int position) {
        RecyclerView list = activity.findViewById(R.id.rvRingtones);
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.containerOption).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The app's toasts carry a custom view, so the message is read from its tv_toast text view.
     */
    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void optionAreaOpensTheRingtoneDialog() throws InterruptedException {
        Dialog dialog = openRingtoneDialog(0);
        assertTrue(dialog.isShowing());
        assertEquals("Chant of the homeland", text(dialog, R.id.tvDialogTitle));
        assertEquals("A chant that praises the homeland", text(dialog, R.id.tvDialogDescription));
        ImageView image = dialog.findViewById(R.id.ivRingtone);
        // Glide decodes the asset on its own threads and hands it to the main looper
        for (int i = 0; i < 250 && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.default_bg; i++) {
            Thread.sleep(20);
            idle();
        }
        // The loop ends as soon as the placeholder is replaced and gives up after 250 rounds of 20
        // ms, about 5 s, in which case this assert fails.
        assertNotEquals(R.drawable.default_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The exit button must dismiss the dialog, not merely hide its content.
        dialog.findViewById(R.id.bExit).performClick();
        assertFalse(dialog.isShowing());

        // For row 3 the dialog hides the description view instead of showing it empty.
        dialog = openRingtoneDialog(3);
        assertEquals("Chant of the founding", text(dialog, R.id.tvDialogTitle));
        assertEquals(View.GONE, dialog.findViewById(R.id.tvDialogDescription).getVisibility());
    }

    @Test
    public void shareCopiesTheAudioAndOpensAChooser() {
        openRingtoneDialog(0).findViewById(R.id.bShare).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Row 0's audio is copied into this path under external storage; the first click must not
        // create it, because the storage permission is not yet granted.
        File file = new File(Environment.getExternalStorageDirectory(), "com.valnotro.sheelat_watania_saoudi/audio/chant_1");
        assertFalse(file.exists());

        // An intent was started, but not a chooser; reading it also removes it from the queue, so
        // the later read sees only the second click's intent.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openRingtoneDialog(0).findViewById(R.id.bShare).performClick();
        // With the permission granted, the same click copies the audio, and a non-empty file shows
        // the copy ran.
        assertTrue(file.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is a file Uri of the copied audio.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void ringtoneNotificationAndAlarmButtonsSetTheDefaultSounds() {
        // Storage is granted so the sound file can be written, leaving the settings permission as
        // the only thing denied in the first part.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // With the WRITE_SETTINGS app-op errored, the button shows a dialog that explains the
        // need, and neither the setting nor MediaStore may change.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        openRingtoneDialog(0).findViewById(R.id.ibRingtone).performClick();
        assertEquals("Saudi National Chants needs the permission to change system settings to set the sound",
                text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Dialog dialog = openRingtoneDialog(0);
        // The four arrays line up by index: button i must insert a MediaStore row flagged
        // flags[i], point settings[i] at it and show toasts[i].
        int[] buttons = {R.id.ibRingtone, R.id.ibNotification, R.id.ibAlarm};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        String[] toasts = {"ringtone", "notification sound", "alarm sound"};
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(buttons[i]).performClick();
            // The denied attempt inserted nothing, so click i's insert is the i-th entry of the
            // resolver's list.
            InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(i);
            ContentValues values = insert.getContentValues();
            assertTrue(values.getAsBoolean(flags[i]));
            // The SIZE column must equal the length of the file named in DATA, and that file must
            // not be empty.
            assertEquals(new File(values.getAsString(MediaStore.MediaColumns.DATA)).length(), (long) values.getAsLong(MediaStore.MediaColumns.SIZE));
            assertTrue(values.getAsLong(MediaStore.MediaColumns.SIZE) > 0);
            // The setting starts with the Uri of the table the insert went to followed by a slash,
            // so it names a row in that table.
            assertTrue(Settings.System.getString(activity.getContentResolver(), settings[i]).startsWith(insert.getUri() + "/"));
            assertEquals("The chant is now your " + toasts[i], toast());
        }
    }

    @Test
    public void rateButtonOpensTheVoteDialog() {
        activity.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you like Saudi National Chants? Rate it in the store", text(dialog, R.id.tvDialogTitle));
        // No activity resolves the store link yet, so Yes must show a toast, start nothing and
        // still dismiss the dialog.
        dialog.findViewById(R.id.bYes).performClick();
        assertEquals("No app can open the store", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());

        // Registering a fake browser for this exact store intent lets the same link resolve, so
        // the second Yes must start it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valnotro.sheelat_watania_saoudi"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, browser);
        activity.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bYes).performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(R.id.fab).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // No only dismisses the dialog.
        dialog.findViewById(R.id.bNo).performClick();
        assertFalse(dialog.isShowing());
    }
}
