/*
 * Gson model of a category: an id, a title and a nested MediaTable read from "media_table". Any
 * field missing from the JSON stays null.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryModel implements Serializable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("title")
    public String title;
    @SerializedName("media_table")
    public MediaTable mediaTable;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MediaTable getMediaTable() {
        return mediaTable;
    }

    public void setMediaTable(MediaTable mediaTable) {
        this.mediaTable = mediaTable;
    }

}
