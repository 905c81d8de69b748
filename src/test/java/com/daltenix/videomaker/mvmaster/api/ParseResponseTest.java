/*
 * Checks that ParseResponse reads catalogue JSON, entries under "Data" with keys such as "Title",
 * "Zip" and "Index Number", into VideoData and SongInfo fields. Each test parses one inline entry
 * and checks the first element of the result.
 */
package com.daltenix.videomaker.mvmaster.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.music.model.SongInfo;

@RunWith(RobolectricTestRunner.class)
public class ParseResponseTest {

    @Test
    public void templateCatalogueIsReadUnderTheAnnotatedKeys() {
        JsonObject response = JsonParser.parseString("{\"Data\":[{\"Title\":\"Love\",\"Category\":\"Trending\","
                + "\"Zip\":\"http://host/love.zip\",\"Video\":\"http://host/love.mp4\",\"Thumb\":\"http://host/love.jpg\","
                + "\"Index Number\":7,\"ID\":3,\"Duration\":15,\"Height\":1280,\"Width\":720}]}").getAsJsonObject();
        List<VideoData> list = ParseResponse.parseOnlineVideoList(response);
        VideoData video = list.get(0);
        assertEquals("Love", video.getName());
        assertEquals("Trending", video.getCategory());
        assertEquals("http://host/love.zip", video.getZipUrl());
        assertEquals("http://host/love.mp4", video.getUrl());
        // The "Thumb" URL is expected back from getMediaTable.
        assertEquals("http://host/love.jpg", video.getMediaTable());
        // Both "ID" 3 and "Index Number" 7 are present, and getId is expected to return 7, the
        // index number.
        assertEquals(Integer.valueOf(7), video.getId());
        assertEquals(Integer.valueOf(15), video.getVideoSecond());
        assertEquals(Integer.valueOf(1280), video.getHeight());
    }

    @Test
    public void musicCatalogueIsReadIntoSongInfo() {
        JsonObject response = JsonParser.parseString("{\"Data\":[{\"Audio\":\"http://host/a.mp3\",\"Category\":\"Love\","
                + "\"Title\":\"Tune\",\"ID\":4,\"Index Number\":2}]}").getAsJsonObject();
        SongInfo song = ParseResponse.parseOnlineMusicList(response).get(0);
        assertEquals("http://host/a.mp3", song.audioPath);
        assertEquals("Love", song.category);
        assertEquals("Tune", song.title);
        // Here the id is expected to be 4, the "ID" value, unlike the template, whose getId
        // returns the index number.
        assertEquals(Integer.valueOf(4), song.songId);
    }
}
