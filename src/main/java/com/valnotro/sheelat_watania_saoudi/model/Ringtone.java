package com.valnotro.sheelat_watania_saoudi.model;

public class Ringtone {

    private String category;
    private String audioPath;
    private String imageFile;
    private String title;
    private int duration;
    private boolean playing;
    private boolean favorite;

    public String getAudioPath() {
        return audioPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public boolean isFavorite() {
        return favorite;
    }

    public boolean isPlaying() {
        return playing;
    }
}
