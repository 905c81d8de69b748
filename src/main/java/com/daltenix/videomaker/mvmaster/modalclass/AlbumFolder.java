/*
 * A named group of images with a checked flag; its files are added one at a time to a list that
 * starts empty.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

import java.util.ArrayList;

/**
 * A named group of images, as the picker's folder list shows it.
 */
public class AlbumFolder {
    public String name;
    public boolean checked;
    public ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the live list, so changes made through it change the folder.
     */
    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }
}
