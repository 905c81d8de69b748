/*
 * Holds a title, two icon resource ids and a selected flag for one item. Unset fields keep Java
 * defaults: null title, 0 icons, not selected.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

public class SampleItem {

    public String title;
    public int iconSelected;
    public int iconDefault;
    /**
     * isSelected() and setSelected() read and write this field.
     */
    public boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(int iconSelected) {
        this.iconSelected = iconSelected;
    }

    public int getIconDefault() {
        return iconDefault;
    }

    public void setIconDefault(int iconDefault) {
        this.iconDefault = iconDefault;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
