/*
 * Turns a catalogue response into a typed list by taking its "Data" array and deserialising that
 * array with Gson. Both methods work the same way and differ only in element type.
 */
package com.daltenix.videomaker.mvmaster.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import app.music.model.SongInfo;

import java.util.List;

public class ParseResponse {

    public static List<SongInfo> parseOnlineMusicList(JsonObject response) {
        Gson gson = new Gson();
        // With no "Data" member getAsJsonArray returns null and toString throws; a non-array
        // member throws ClassCastException.
        JsonArray data = response.getAsJsonArray("Data");
        // The anonymous TypeToken keeps the generic element type so Gson builds SongInfo objects,
        // not maps.
        List<SongInfo> list = gson.fromJson(data.toString(), new TypeToken<List<SongInfo>>() {
        }.getType());
        return list;
    }

    public static List<VideoData> parseOnlineVideoList(JsonObject response) {
        Gson gson = new Gson();
        JsonArray data = response.getAsJsonArray("Data");
        List<VideoData> list = gson.fromJson(data.toString(), new TypeToken<List<VideoData>>() {
        }.getType());
        return list;
    }
}
