package com.daltenix.videomaker.mvmaster.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("http://203.0.113.20:5100/vidstatus")
    Call<JsonObject> getVideosData();

    @GET("http://203.0.113.10:3030/audiostatus")
    Call<JsonObject> getMusicData();
}
