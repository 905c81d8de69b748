package com.daltenix.videomaker.mvmaster.modalclass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a category's media: its image url.
 */
public class MediaTable implements Serializable {

    /**
     * The JSON key stays "url" even if the field is renamed.
     */
    @SerializedName("url")
    public String url;
}
