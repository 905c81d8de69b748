/*
 * Gson model of one video entry, with JSON keys such as "Index Number" mapped through
 * SerializedName. Most getters replace a missing value with a default: text fields give "Lyrical
 * Video Maker", width and height 100, duration 10. Getter names do not match the fields they read,
 * so go by the body.
 */
package com.daltenix.videomaker.mvmaster.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoData implements Serializable {

    @SerializedName("Title")
    public String title;
    @SerializedName("Category")
    public String category;
    @SerializedName("Duration")
    public Integer duration;
    /**
     * The key contains a space, so only an exact "Index Number" member fills this field.
     */
    @SerializedName("Index Number")
    public Integer indexNumber;
    /**
     * Filled from "ID" but read by no getter here; getId uses indexNumber.
     */
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("Thumb")
    public String thumb;
    @SerializedName("Video")
    public String video;
    @SerializedName("AssetName")
    public String assetName;
    @SerializedName("Height")
    public Integer height;
    @SerializedName("Width")
    public Integer width;
    @SerializedName("Zip")
    public String zip;

    /**
     * Returns the placeholder text when "AssetName" was absent.
     */
    public String getAsset_name() {

        return assetName == null ? "Lyrical Video Maker" : assetName;
    }

    public void setAsset_name(String asset_name) {
        this.assetName = asset_name;
    }

    public String getZipUrl() {
        return zip == null ? "Lyrical Video Maker" : zip;
    }

    public void setZipUrl(String zip) {
        this.zip = zip;
    }


    /**
     * Reads indexNumber, so it can return null; no default is applied.
     */
    public Integer getId() {
        return indexNumber;
    }

    public void setId(Integer id) {
        this.indexNumber = id;
    }

    public String getName() {
        return title == null ? "Lyrical Video Maker" : title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public Integer getWidth() {
        // Falls back to 100 when "Width" was absent.
        return width == null ? 100 : width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height == null ? 100 : height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getCategory() {
        return category == null ? "Lyrical Video Maker" : category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return video == null ? "Lyrical Video Maker" : video;
    }

    public void setUrl(String url) {
        this.video = url;
    }

    public String getMediaTable() {
        return thumb == null ? "Lyrical Video Maker" : thumb;
    }

    public void setMediaTable(String mediaTable) {
        this.thumb = mediaTable;
    }

    /**
     * Falls back to 10 when "Duration" was absent.
     */
    public Integer getVideoSecond() {
        return duration == null ? 10 : duration;
    }

    public void setVideoSecond(Integer videoSecond) {
        this.duration = videoSecond;
    }

}
