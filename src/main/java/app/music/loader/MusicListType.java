/*
 * Captures List<SongInfo> as a type for Gson; the constructor ignores its argument.
 */
package app.music.loader;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.music.model.SongInfo;

public class MusicListType extends TypeToken<List<SongInfo>> {
    public MusicListType(MusicLoadTask musicLoadTask) {
    }
}
