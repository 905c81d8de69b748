/*
 * Holds one audio track's name, path, duration, artwork Uri and album name, all set by the
 * constructor. Nothing is validated, and audioName has no setter, only the public field.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

import android.net.Uri;

public class AudioClass {

    public String audioName;
    public String audioPath;
    public String albumName;
    public Uri image;
    public int duration;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    /**
     * Parameter order (name, path, duration, image, album) differs from field order, so callers
     * must match this signature.
     */
    public AudioClass(String audioName, String audioPath, int duration, Uri image, String albumName) {
        this.audioName = audioName;
        this.audioPath = audioPath;
        this.duration = duration;
        this.image = image;
        this.albumName = albumName;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
