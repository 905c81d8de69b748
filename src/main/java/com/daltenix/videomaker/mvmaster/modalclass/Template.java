/*
 * Holds one template record as read from JSON, with Gson matching each field to the snake_case key
 * named in its @SerializedName annotation. Every field is a boxed type or a String, so a key that
 * is absent from the JSON leaves its field null rather than zero or false. The public fields and
 * the getter/setter pairs read and write the same state, so a value set through either one is seen
 * by the other.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills instances by reflection, and the class declares no constructor, so the implicit
 * no-argument one is used.
 */
public class Template {

    /**
     * The annotation value, not the Java field name, is the JSON key. Renaming a field is
     * therefore safe for parsing, while changing the string breaks the mapping for that key.
     */
    @SerializedName("activate")
    public Integer activate;
    @SerializedName("created")
    public Integer created;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("height")
    public Integer height;
    @SerializedName("id")
    public Integer id;
    /**
     * Boolean rather than boolean, so callers must handle null when the key is missing before
     * unboxing, for example in an if test.
     */
    @SerializedName("is_hot")
    public Boolean isHot;
    @SerializedName("is_new")
    public Boolean isNew;
    /**
     * Integer, so comparing or sorting on this value unboxes it and throws on a record that lacked
     * the key.
     */
    @SerializedName("priority")
    public Integer priority;
    @SerializedName("status")
    public Integer status;
    @SerializedName("template_status")
    public String templateStatus;
    @SerializedName("thumb_url")
    public String thumbUrl;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("title")
    public String title;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("video")
    public String video;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("video_webm")
    public String videoWebm;
    @SerializedName("width")
    public Integer width;
    @SerializedName("zip")
    public String zip;
    @SerializedName("zip_url")
    public String zipUrl;

    /**
     * Each accessor returns the field as stored, with no default applied, so null passes straight
     * through to callers.
     */
    public Integer getActivate() {
        return activate;
    }

    /**
     * Setters assign with no checks, and null is accepted for every field.
     */
    public void setActivate(Integer activate) {
        this.activate = activate;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getIsHot() {
        return isHot;
    }

    public void setIsHot(Boolean isHot) {
        this.isHot = isHot;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTemplateStatus() {
        return templateStatus;
    }

    public void setTemplateStatus(String templateStatus) {
        this.templateStatus = templateStatus;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoWebm() {
        return videoWebm;
    }

    public void setVideoWebm(String videoWebm) {
        this.videoWebm = videoWebm;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

}
