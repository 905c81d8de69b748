/*
 * Builds Retrofit clients that decode JSON with Gson, one for the music base URL and one for the
 * video base URL. Each call builds a fresh client and also stores it in the shared static field,
 * so that field holds whichever client was built last.
 */
package com.daltenix.videomaker.mvmaster.api;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * Overwritten by every call to either getter.
     */
    public static Retrofit retrofit = null;

    /**
     * The catalogue servers; the system properties musicUrl and videoUrl point them elsewhere.
     */
    public static String musicUrl = System.getProperty("musicUrl", "http://203.0.113.10:3030/");
    /**
     * Both values are read once when the class loads; Retrofit rejects a base URL whose path does
     * not end in "/".
     */
    public static String videoUrl = System.getProperty("videoUrl", "http://203.0.113.20:5100/");

    /**
     * Endpoints from ApiInterface resolve against musicUrl when created from this client.
     */
    public static Retrofit getMusicClient() {
        Retrofit.Builder ob =
                new Retrofit.Builder()
                        .baseUrl(musicUrl);
        Gson gson = new Gson();
        GsonConverterFactory gc = GsonConverterFactory.create(gson);
        ob.addConverterFactory(gc);
        retrofit = ob.build();
        return retrofit;
    }

    /**
     * Endpoints from ApiInterface resolve against videoUrl when created from this client.
     */
    public static Retrofit getVideoClient() {
        Retrofit.Builder ob =
                new Retrofit.Builder()
                        .baseUrl(videoUrl);
        Gson gson = new Gson();
        GsonConverterFactory gc = GsonConverterFactory.create(gson);

        ob.addConverterFactory(gc);
        retrofit = ob.build();
        return retrofit;
    }

}
