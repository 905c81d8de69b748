/*
 * Gson model of an app record, mapping snake_case keys such as "package_name" and camelCase keys
 * onto fields with plain getters and setters. Any absent key leaves its field null, including the
 * two Integer enable fields. youtubeChannel is typed Object, so Gson fills it with whatever JSON
 * type arrives: a string, a number (as Double), a map or a list.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

import com.google.gson.annotations.SerializedName;

public class MyAppVersionData {

    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    /**
     * Gson matches the "package_name" key exactly, so a camelCase key in the JSON would leave this
     * field null.
     */
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("new_app_name")
    public String newAppName;
    @SerializedName("version")
    public String version;
    @SerializedName("imagePath")
    public String imagePath;
    @SerializedName("videoPath")
    public String videoPath;
    @SerializedName("zipPath")
    public String zipPath;
    /**
     * Integer rather than int, so a missing key gives null, not 0.
     */
    @SerializedName("portraitVideoEnable")
    public Integer portraitVideoEnable;
    @SerializedName("landscapeVideoEnable")
    public Integer landscapeVideoEnable;
    /**
     * Callers must check the runtime type before casting.
     */
    @SerializedName("youtubeChannel")
    public Object youtubeChannel;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getNewAppName() {
        return newAppName;
    }

    public void setNewAppName(String newAppName) {
        this.newAppName = newAppName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public Integer getPortraitVideoEnable() {
        return portraitVideoEnable;
    }

    public void setPortraitVideoEnable(Integer portraitVideoEnable) {
        this.portraitVideoEnable = portraitVideoEnable;
    }

    public Integer getLandscapeVideoEnable() {
        return landscapeVideoEnable;
    }

    public void setLandscapeVideoEnable(Integer landscapeVideoEnable) {
        this.landscapeVideoEnable = landscapeVideoEnable;
    }

    public Object getYoutubeChannel() {
        return youtubeChannel;
    }

    public void setYoutubeChannel(Object youtubeChannel) {
        this.youtubeChannel = youtubeChannel;
    }

}
