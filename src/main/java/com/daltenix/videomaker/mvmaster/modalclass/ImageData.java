/*
 * Pairs an image path with a selection flag; the flag is a Boolean, so it may be null.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

public class ImageData {
    public String imagePath;
    public Boolean Selected;

    public ImageData(String imagePath, Boolean selected) {
        this.imagePath = imagePath;
        Selected = selected;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }
}
