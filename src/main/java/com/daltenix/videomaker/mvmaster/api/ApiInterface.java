/*
 * Declares two GET endpoints, resolved against the client's base URL, that return the raw JSON
 * object for ParseResponse to unpack.
 */
package com.daltenix.videomaker.mvmaster.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("vidstatus")
    Call<JsonObject> getVideosData();

    @GET("audiostatus")
    Call<JsonObject> getMusicData();
}
