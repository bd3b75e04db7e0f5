/*
 * Lists bundled raw audio tracks in a RecyclerView grid, plays one at a time through a single
 * MediaPlayer, and lets the user share a track or install it as the default ringtone, notification
 * or alarm sound. onCreate builds the Ringtone list from four parallel string arrays and attaches
 * the adapter, whose taps come back through onItemClick. That method selects currentRingtone and
 * either restarts playback through stopPlayback followed by startPlayback, or opens an options
 * dialog. Playback is coordinated through the static currentRingtone and playlistMode fields, the
 * mediaPlayer field (nulled by stopPlayback) and the position saved in PlaybackState, and in
 * playlist mode the completion listener moves on to the next track. onPause posts a notification
 * while audio plays, and the other playback paths cancel it by the same id.
 */
package com.valnotro.sheelat_watania_saoudi;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotro.sheelat_watania_saoudi.adapter.RingtoneAdapter;
import com.valnotro.sheelat_watania_saoudi.adapter.RingtoneGridLayoutManager;
import com.valnotro.sheelat_watania_saoudi.constants.TypeCodes;
import com.valnotro.sheelat_watania_saoudi.model.Ringtone;
import com.valnotro.sheelat_watania_saoudi.util.GlideApp;
import com.valnotro.sheelat_watania_saoudi.util.PlaybackState;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registered as the adapter's item listener, so each tap on a row's player button or options
 * container arrives in onItemClick with that row's position.
 */
public class MainActivity extends AppCompatActivity implements RingtoneAdapter.OnItemClickListener {
    /**
     * Starts as an unprepared player, but startPlayback builds and prepares a new one only when
     * this field is null, so each play must be preceded by a stopPlayback that releases and nulls
     * it.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Static, so the selection survives activity recreation within the process; null means nothing
     * is selected, and stopPlayback does nothing at all while it is null.
     */
    private static Ringtone currentRingtone;
    private RecyclerView recyclerView;
    private ArrayList<Ringtone> ringtones = new ArrayList<>();
    private RingtoneAdapter adapter;
    private RingtoneGridLayoutManager layoutManager;
    private SeekBar seekBar;
    private ImageButton repeatButton;
    private RelativeLayout playerContainer;
    /**
     * Created on the main thread with the activity, so progress runnables posted here run on the
     * UI thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Holds only the most recently posted runnable; updateProgress replaces it on every tick, and
     * stopPlayback cancels whichever one is current.
     */
    private Runnable progressUpdater;
    private TextView titleView;
    private Toolbar toolbar;
    /**
     * Static, so it survives recreation; onCreate reads it to choose a one-column layout in
     * playlist mode and a two-column layout otherwise.
     */
    public static boolean playlistMode = false;
    private MenuItem playlistMenuItem;
    private PlaybackState playbackState;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Static and incremented on every item tap across activity instances; showInterstitialAd
     * compares it with the click-count lists in TypeCodes.
     */
    private static int clickCount = 0;
    private NotificationManager notificationManager;

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables from resources on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds one Ringtone per entry of the track array, reading index i from the title, image and
     * description arrays too; the arrays are parallel, so each must be at least as long as the
     * track array or the loop throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList<Ringtone> loadRingtones(Context context) {
        ArrayList<Ringtone> ringtones = new ArrayList<>();
        String[] pistes = getResources().getStringArray(R.array.ringtones_pistes);
        String[] titles = getResources().getStringArray(R.array.ringtones_titles);
        String[] images = getResources().getStringArray(R.array.ringtones_images);
        String[] descriptions = getResources().getStringArray(R.array.ringtones_descriptions);
        Ringtone ringtone;
        for(int i = 0; i < pistes.length; i++) {
            ringtone = new Ringtone();
            ringtone.setPiste(pistes[i]);
            // Empty image and description entries leave the field unset, which later lets the
            // options dialog fall back to the default image and hide the description.
            if (images[i] != null && !images[i].equals("")) {
                ringtone.setImageFile(images[i]);
            }
            if (titles[i] != null && !titles[i].equals("")) {
                ringtone.setTitle(titles[i]);
            } else {
                // A blank title falls back to the generic name plus a 1-based number, so the entry
                // at index 2 is labelled with that name followed by " 3".
                ringtone.setTitle(context.getString(R.string.name_song_if_null) + " " + (i + 1));
            }
            if (descriptions[i] != null && !descriptions[i].equals("")) {
                ringtone.setDescription(descriptions[i]);
            }
            ringtones.add(ringtone);
        }
        return ringtones;
    }

    /**
     * Shows a long, centred toast with a custom layout; passing a null drawable hides the image
     * view, which is how every caller in this class uses it.
     */
    private void showToast(String msg, Drawable drawable) {
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.custom_toast,null,false);
        final TextView textView = v.findViewById(R.id.tv_toast);
        final ImageView imageView = v.findViewById(R.id.iv_toast);
        textView.setText(msg);
        if(drawable != null) {
            imageView.setImageDrawable(drawable);
        } else  {
            imageView.setVisibility(View.GONE);
        }
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.show();
    }

    /**
     * Copies the current track out of the raw resources into a folder named after the package,
     * registers it in MediaStore and sets it as the system default. Callers pass exactly one true
     * flag, and it picks the folder suffix, the MediaStore column and the sound type. Returns
     * false only when copying fails; a successful copy or an existing file returns true.
     */
    private boolean setAsSystemSound(boolean ringtone, boolean alarm, boolean notification) {
        File sdCard = null;
        File directory = null;
        String packageName = this.getPackageName();
        if(ringtone){
            packageName += "_ringtones";
        } else if (alarm) {
            packageName += "_alarms";
        } else if (notification) {
            packageName += "_notifications";
        }
        // With external storage mounted the copy goes to a package-named folder at its root;
        // otherwise it falls back to the app's cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCard = Environment.getExternalStorageDirectory();
            directory = new File (sdCard, packageName);
        } else {
            directory = getCacheDir();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File soundFile = new File(directory, currentRingtone.getPiste());
        // An existing file is reused as is, so a track installed once is not copied again on later
        // calls.
        if (!soundFile.exists()) {
            try {
                soundFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try{
                // getIdentifier resolves the track by its resource name; an unknown name yields 0,
                // openRawResource then throws, and the catch below deletes the partly written file
                // and reports failure.
                int resourceId = getResources().getIdentifier("raw/"+currentRingtone.getPiste(), null, getPackageName());
                InputStream in = getResources().openRawResource(resourceId);
                OutputStream out = new FileOutputStream(soundFile);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf))>0){
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
                in.close();
            } catch (Exception e) {
                soundFile.delete();
                return false;
            }
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
        // The content URI is chosen from the file path, so the internal or external audio table is
        // used to match where the file was written.
        Uri soundUri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, currentRingtone.getPiste());
        values.put(MediaStore.MediaColumns.SIZE, soundFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // Only one IS_ column is set, checked in the order ringtone, notification, alarm, which
        // matches the single true flag callers pass.
        if (ringtone) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        } else if (notification) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
        } else if (alarm) {
            values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
        }
        // Removes any existing row with the same file path before inserting, so installing the
        // same track repeatedly leaves a single MediaStore entry.
        this.getContentResolver().delete(soundUri, MediaStore.MediaColumns.DATA + " = \"" + soundFile.getAbsolutePath() + "\"", null);
        Uri insertedUri  = this.getContentResolver().insert(soundUri, values);
        // The type is checked in the order notification, alarm, ringtone, then TYPE_ALL; for
        // example setAsSystemSound(false, true, false) sets the alarm. Writing this setting needs
        // the write-settings permission on Android 6.0 and later, which every caller checks first.
        RingtoneManager.setActualDefaultRingtoneUri(
                this,
                notification ? RingtoneManager.TYPE_NOTIFICATION : alarm ? RingtoneManager.TYPE_ALARM : ringtone ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_ALL,
                insertedUri
        );
        return true;
    }

    // Shows an interstitial when the click count is one of the configured counts
    private void showInterstitialAd() {
        // Incremented before the checks, so the first tap is compared as count 1.
        ++clickCount;
        // The two ads are checked independently, so if both count lists contain the same number
        // both ads are asked to show on that tap; an ad that has not finished loading is skipped
        // for that count.
        if(facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded() && Arrays.asList(TypeCodes.FACEBOOK_INTERSTITIAL_CLICK_COUNTS).contains(clickCount)) {
            facebookInterstitialAd.show();
        }
        if(interstitialAd != null && interstitialAd.isLoaded() && Arrays.asList(TypeCodes.INTERSTITIAL_CLICK_COUNTS).contains(clickCount)) {
            interstitialAd.show();
        }
    }

    /**
     * Self-scheduling loop: while playing it moves the seek bar to the current position and posts
     * a runnable 100 ms later that calls this method again, so the loop ends on the first tick
     * after playback stops.
     */
    private void updateProgress() {
        if (mediaPlayer.isPlaying()) {
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    // The title shows whole seconds remaining, for example duration 30000 ms and
                    // position 12500 ms give 17500 / 1000 = 17; it is updated only while more than
                    // 999 ms remain.
                    if (mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration() && mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() > 999) {
                        titleView.setText("(" + (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000 + "" + currentRingtone.getTitle());
                    }
                }
            };
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Does nothing unless mediaPlayer is null, which is why every caller runs stopPlayback first.
     * The raw track is opened as a file descriptor with offset and length because raw resources
     * live inside the APK, and it is prepared synchronously.
     */
    private void startPlayback() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                int resourceId = getResources().getIdentifier("raw/"+currentRingtone.getPiste(), null, getPackageName());
                AssetFileDescriptor afd = getResources().openRawResourceFd(resourceId);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                afd.close();
                currentRingtone.setDuration(mediaPlayer.getDuration());
                playerContainer.setVisibility(View.VISIBLE);
                // Duration and progress are both in milliseconds, so the seek bar position can be
                // passed straight to seekTo and back.
                seekBar.setMax(mediaPlayer.getDuration());
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    seekBar.setSecondaryProgress(percent);
                }
            });

            // MediaPlayer does not report completion while looping, so a track set to repeat never
            // reaches this listener and never advances the playlist.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    seekBar.setProgress(0);
                    playerContainer.setVisibility(View.GONE);
                    currentRingtone.setDuration(0);
                    currentRingtone.setPlaying(false);
                    adapter.notifyDataSetChanged();
                    titleView.setText(getString(R.string.label_main));
                    if (notificationManager != null && !playlistMode) {
                        notificationManager.cancel(376397721);
                    }
                    repeatButton.setVisibility(View.GONE);
                    // Must run while currentRingtone is still set, because stopPlayback skips
                    // everything, including releasing the player, when it is null; this release
                    // also leaves mediaPlayer null, as startPlayback requires.
                    stopPlayback();
                    currentRingtone = null;
                    // In playlist mode, continue with the next ringtone
                    if (playlistMode && playbackState.getPosition() + 1 < ringtones.size()) {
                        currentRingtone = ringtones.get(playbackState.getPosition()+1);
                        if (currentRingtone != null) {
                            playbackState.setPosition(playbackState.getPosition()+1);
                            // Acts on the newly selected track; the player is already null, so
                            // this only clears its repeat flag and removes the pending progress
                            // callback.
                            stopPlayback();
                            repeatButton.setVisibility(View.VISIBLE);
                            currentRingtone.setPlaying(true);
                            titleView.setText(currentRingtone.getTitle());
                            startPlayback();
                            if(currentRingtone.isRepeating()) {
                                repeatButton.setBackgroundResource(R.drawable.ic_repeat_black_24dp);
                            } else {
                                repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
                            }
                            // playlistMode is true throughout this branch, so the repeat button is
                            // hidden and the menu shows the stop icon.
                            if (MainActivity.playlistMode) {
                                repeatButton.setVisibility(View.GONE);
                                playlistMenuItem.setIcon(R.drawable.ic_playlist_stop_black_32dp);
                            } else {
                                playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
                            }
                            for(int i = 0; i < ringtones.size(); i++) {
                                if (i != playbackState.getPosition()) {
                                    ringtones.get(i).setPlaying(false);
                                    ringtones.get(i).setDuration(0);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Scrolls so the track that just started stays visible.
                            layoutManager.scrollToPosition(playbackState.getPosition());
                        }
                    } else {
                        if (notificationManager != null) {
                            notificationManager.cancel(376397721);
                        }
                    }
                }
            });
            updateProgress();
        }
    }

    /**
     * Releases the player, resets the seek bar and hides the player bar; the notification is
     * cancelled only outside playlist mode. Nothing happens when no track is selected.
     */
    private void stopPlayback() {
        if (currentRingtone != null) {
            currentRingtone.setRepeating(false);
            if (notificationManager != null && !playlistMode) {
                notificationManager.cancel(376397721);
            }
            if(mediaPlayer != null) {
                seekBar.setProgress(0);
                playerContainer.setVisibility(View.GONE);
                currentRingtone.setDuration(0);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Checks all three conditions so it is safe to call after stopPlayback has nulled the player.
     */
    private boolean isRingtonePlaying() {
        return currentRingtone != null && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Returns true only when the permission is already granted; otherwise it requests it with code
     * 1 and returns false, so the user has to tap the action again after granting.
     */
    private boolean checkStoragePermission() {
        boolean permissionStatus = false;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        } else {
            permissionStatus = true;
        }
        return permissionStatus;
    }

    /**
     * Below Android 6.0 this permission is granted at install, so only newer versions can return
     * false; there the dialog is shown and false is returned at once, without waiting for the
     * user's choice.
     */
    private boolean checkWriteSettingsPermission() {
        boolean permissionStatus = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(String.format(getString(R.string.last_permission), getString(R.string.app_name)))
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                startActivity(intent);
                                Intent manageWriteIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                // This second intent carries a package URI so the settings screen
                                // opens on this app's own entry.
                                manageWriteIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(manageWriteIntent);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .create()
                        .show();
            } else {
                permissionStatus = true;
            }
        } else {
            permissionStatus = true;
        }
        return permissionStatus;
    }

    /**
     * Every tap, on either target, counts towards the interstitial click thresholds before
     * anything else happens; the tapped view's id then chooses between the play toggle and the
     * options dialog.
     */
    @Override
    public void onItemClick(int position, View v) {
        showInterstitialAd();
        currentRingtone = ringtones.get(position);
        if (currentRingtone != null) {
            if (v.getId() == R.id.ibPlayer) {
                playbackState.setPosition(position);
                // Playback stops before the playing flag is read, so tapping the track that is
                // already playing acts as stop, while tapping any other track switches to it.
                stopPlayback();
                if (currentRingtone.isPlaying()) {
                    currentRingtone.setPlaying(false);
                    titleView.setText(getString(R.string.label_main));
                    repeatButton.setVisibility(View.GONE);
                } else {
                    repeatButton.setVisibility(View.VISIBLE);
                    currentRingtone.setPlaying(true);
                    titleView.setText(currentRingtone.getTitle());
                    startPlayback();
                    if(currentRingtone.isRepeating()) {
                        repeatButton.setBackgroundResource(R.drawable.ic_repeat_black_24dp);
                    } else {
                        repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
                    }
                    if (MainActivity.playlistMode) {
                        repeatButton.setVisibility(View.GONE);
                        playlistMenuItem.setIcon(R.drawable.ic_playlist_stop_black_32dp);
                    } else {
                        playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
                    }
                }
                // Clears the repeat flag on all tracks, the tapped one included, and the playing
                // flag and duration on the others, so at most one row shows as playing after the
                // refresh.
                for(int i = 0; i < ringtones.size(); i++) {
                    ringtones.get(i).setRepeating(false);
                    if (i != position) {
                        ringtones.get(i).setPlaying(false);
                        ringtones.get(i).setDuration(0);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.containerOption) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_ringtone);
                Button exitButton = dialog.findViewById(R.id.bExit);
                Button shareButton = dialog.findViewById(R.id.bShare);
                TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
                TextView tvDescription = dialog.findViewById(R.id.tvDialogDescription);
                ImageButton ibRingtone = dialog.findViewById(R.id.ibRingtone);
                ImageButton ibNotification = dialog.findViewById(R.id.ibNotification);
                ImageButton ibAlarm = dialog.findViewById(R.id.ibAlarm);
                ImageView ivRingtone = dialog.findViewById(R.id.ivRingtone);
                tvDialogTitle.setText(currentRingtone.getTitle());
                if (currentRingtone.getDescription() != null && !currentRingtone.getDescription().equals("")) {
                    tvDescription.setText(currentRingtone.getDescription());
                } else {
                    tvDescription.setVisibility(View.GONE);
                }
                if (currentRingtone.getImageFile() != null && !currentRingtone.getImageFile().equals("")) {
                    // Images are loaded from the assets images folder, with default_bg shown while
                    // loading and used when the track has no image.
                    GlideApp.with(this).load("file:///android_asset/images/" + currentRingtone.getImageFile()).placeholder(R.drawable.default_bg).centerCrop().into(ivRingtone);
                } else {
                    GlideApp.with(this).load(R.drawable.default_bg).centerCrop().into(ivRingtone);
                }
                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputStream in = null;
                        OutputStream out = null;
                        // Sharing goes ahead only when storage permission is already granted;
                        // otherwise this tap only triggers the permission request.
                        if(checkStoragePermission()) {
                            try {
                                int resourceId = getResources().getIdentifier("raw/" + currentRingtone.getPiste(), null, getPackageName());
                                in = getResources().openRawResource(resourceId);
                                File path = Environment.getExternalStorageDirectory();
                                // The copy goes to a fixed audio folder on external storage, and
                                // FileOutputStream truncates any earlier copy with the same name.
                                File dir = new File(path.getAbsolutePath() + "/" + "com.valnotro.sheelat_watania_saoudi" + "/audio/");
                                dir.mkdirs();
                                File audioFile = new File(dir, currentRingtone.getPiste() + "");
                                out = new FileOutputStream(audioFile);
                                byte[] buffer = new byte[1024];
                                int len;
                                while ((len = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, len);
                                }
                                Uri uri = Uri.fromFile(audioFile);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("audio/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_chooser_title)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                    }
                });
                ibRingtone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks short-circuit in order, storage permission, write-settings
                        // permission, then the copy, so a false at any step skips the later ones
                        // and the success toast.
                        if(checkStoragePermission() && checkWriteSettingsPermission() && setAsSystemSound(true, false, false)) {
                            showToast(getResources().getString(R.string.default_ringtone_set_successfully), null);
                        }
                    }
                });
                ibNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(checkStoragePermission() && checkWriteSettingsPermission() && setAsSystemSound(false, false, true)) {
                            showToast(getResources().getString(R.string.default_notification_set_successfully), null);
                        }
                    }
                });
                ibAlarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(checkStoragePermission() && checkWriteSettingsPermission() && setAsSystemSound(false, true, false)) {
                            showToast(getResources().getString(R.string.default_alarm_set_successfully), null);
                        }
                    }
                });
                dialog.setCancelable(true);
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first leaves playlist mode and restores the two-column grid; only a press outside
        // playlist mode stops playback and returns to the splash screen.
        if (playlistMode) {
            layoutManager = new RingtoneGridLayoutManager(MainActivity.this, 2, ringtones);
            recyclerView.setLayoutManager(layoutManager);
            playlistMode = false;
            // The repeat button comes back only if a track is still playing, since it is hidden
            // throughout playlist mode.
            repeatButton.setVisibility(isRingtonePlaying() ? View.VISIBLE : View.GONE);
            playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
            showToast(getResources().getString(R.string.not_playlist_ringtone), null);
        } else {
            stopPlayback();
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ad ids are empty, so the ad setup blocks in this method are skipped
        if (!"".equals("") && (!"".equals("") || !"".equals(""))) {
            MobileAds.initialize(getApplicationContext(), "");
        }
        // PlaybackState keeps the last played position, which is used below to scroll the list
        // back to it.
        playbackState = new PlaybackState(this);
        repeatButton = findViewById(R.id.ibRepeat);
        playerContainer = findViewById(R.id.containerSB);
        seekBar = findViewById(R.id.sbTime);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.rvRingtones);
        final FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_vote);
                TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
                Button noButton = dialog.findViewById(R.id.bNo);
                Button yesButton = dialog.findViewById(R.id.bYes);
                tvDialogTitle.setText(String.format(getString(R.string.vote_message), getString(R.string.app_name)));
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valnotro.sheelat_watania_saoudi"));
                        if (getPackageManager().queryIntentActivities(intent, 0).size()>0) {
                            startActivity(intent);
                        } else {
                            showToast(getResources().getString(R.string.error), null);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes a selected track and a live player; the button is made visible only
                // after a track starts in onItemClick. Looping also keeps the completion listener
                // from firing, so a repeating track plays until stopped.
                if(currentRingtone.isRepeating()) {
                    currentRingtone.setRepeating(false);
                    repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
                    mediaPlayer.setLooping(false);
                    showToast(getResources().getString(R.string.not_repeat_ringtone), null);
                } else {
                    currentRingtone.setRepeating(true);
                    showToast(getResources().getString(R.string.repeat_ringtone), null);
                    currentRingtone.setRepeating(true);
                    repeatButton.setBackgroundResource(R.drawable.ic_repeat_black_24dp);
                    mediaPlayer.setLooping(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        titleView.setText(getString(R.string.label_main));
        setSupportActionBar(toolbar);
        ringtones = loadRingtones(this);
        recyclerView.setHasFixedSize(false);
        adapter = new RingtoneAdapter(ringtones, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // One column in playlist mode and two otherwise, the same choice the menu toggle and back
        // handling make.
        if (MainActivity.playlistMode) {
            layoutManager = new RingtoneGridLayoutManager(MainActivity.this, 1, ringtones);
        } else {
            layoutManager = new RingtoneGridLayoutManager(MainActivity.this, 2, ringtones);
        }
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(playbackState.getPosition());
        // Seeks to the seek bar's progress in milliseconds while playing; returning false lets the
        // SeekBar handle the touch as well, so the thumb still moves.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mediaPlayer.isPlaying()) {
                    SeekBar sb = (SeekBar) view;
                    int playPositionInMillisecconds = sb.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);
                }
                return false;
            }
        });
        if (!"".equals("")) {
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(MainActivity.this, "");
            facebookInterstitialAd.loadAd();
            // The listener only reloads after the ad is dismissed, so a fresh ad is ready for the
            // next matching click count.
            facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    facebookInterstitialAd.loadAd();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        if (!"".equals("")) {
            interstitialAd = new InterstitialAd(MainActivity.this);
            interstitialAd.setAdUnitId("");
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads with the same request after the ad closes so the next threshold has
                    // an ad ready.
                    interstitialAd.loadAd(adRequest);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        }
        // The banner container is hidden when loading fails and shown again when an ad loads.
        if (!"".equals("")) {
            final RelativeLayout containerAds = findViewById(R.id.containerAds);
            adView = new AdView(MainActivity.this);
            adView.setAdUnitId("");
            adView.setAdSize(AdSize.SMART_BANNER);
            containerAds.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    containerAds.setVisibility(View.GONE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    containerAds.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    containerAds.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Set only here, so code that changes the playlist icon needs the options menu to have
        // been created first.
        playlistMenuItem = menu.findItem(R.id.action_playlist);
        return true;
    }

    @Override
    public void  onDestroy() {
        // Releases the player so audio does not outlive the activity; as elsewhere, this depends
        // on a track still being selected.
        stopPlayback();
        if (adView != null) {
            adView.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles playlist mode, swaps the layout manager between one and two columns, updates the
        // menu icon and refreshes the rows.
        switch (item.getItemId()) {
            case R.id.action_playlist:
                if (playlistMode) {
                    layoutManager = new RingtoneGridLayoutManager(MainActivity.this, 2, ringtones);
                    recyclerView.setLayoutManager(layoutManager);
                    playlistMode = false;
                    repeatButton.setVisibility(isRingtonePlaying() ? View.VISIBLE : View.GONE);
                    playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
                    showToast(getResources().getString(R.string.not_playlist_ringtone), null);
                } else {
                    layoutManager = new RingtoneGridLayoutManager(MainActivity.this, 1, ringtones);
                    recyclerView.setLayoutManager(layoutManager);
                    playlistMode = true;
                    // Entering playlist mode turns looping off, because a looping track never
                    // completes and so would never advance to the next one.
                    repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
                    repeatButton.setVisibility(View.GONE);
                    if (mediaPlayer != null && currentRingtone != null) {
                        currentRingtone.setRepeating(false);
                        mediaPlayer.setLooping(false);
                    }
                    playlistMenuItem.setIcon(R.drawable.ic_playlist_stop_black_32dp);
                    showToast(getResources().getString(R.string.playlist_ringtone), null);
                }
                adapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause(){
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Keep a notification while playback continues in the background
        if (isRingtonePlaying()) {
            // These flags bring back the existing activity instance instead of stacking a new one
            // when the notification is tapped.
            Intent notificationIntent = getIntent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this one.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            final Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(inboxStyle)
                    .setContentIntent(contentIntent)
                    .setContentText(playlistMode ? getString(R.string.notification_back_to_playlist) : String.format(getString(R.string.notification_back_to_piste), currentRingtone.getTitle()))
                    .build();
            // notificationManager is assigned only here, so the cancel calls elsewhere do nothing
            // until a pause has happened during playback.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The same id is used by every cancel call, so a later notification replaces this one
            // and a single cancel removes it.
            notificationManager.notify(376397721, notification);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 1 matches checkStoragePermission; the result triggers no action, so the
        // user repeats the tap once the permission is granted.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner that onPause paused, when one exists.
        if (adView != null) {
            adView.resume();
        }
    }
}
