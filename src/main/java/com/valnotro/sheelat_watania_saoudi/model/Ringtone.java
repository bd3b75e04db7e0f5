/*
 * Mutable holder for one ringtone's text, asset image name, length and playback flags.
 * RingtoneAdapter reads the title, image file, the playing flag for the icon and card colour, and
 * the duration as milliseconds for the mm:ss label.
 */
package com.valnotro.sheelat_watania_saoudi.model;

public class Ringtone {

    private String piste;
    private String description;
    /**
     * File name under the assets images folder; null or empty makes the adapter show default_bg.
     */
    private String imageFile;
    private String title;
    /**
     * In milliseconds; zero or less hides the duration label.
     */
    private int duration;
    /**
     * Drives the stop icon and selected card colour when true.
     */
    private boolean playing;
    private boolean repeating;

    public String getDescription() {
        return description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getDuration() {
        return duration;
    }

    public void setPiste(String piste) {
        this.piste = piste;
    }

    public String getPiste() {
        return piste;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public boolean isRepeating() {
        return repeating;
    }

    public boolean isPlaying() {
        return playing;
    }
}
