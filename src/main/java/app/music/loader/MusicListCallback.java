/*
 * Handles the Retrofit response for the music list: it parses the JSON body into a list, assigns
 * it to AdHelper.mediaList, then saves it in the default shared preferences of the loading task's
 * context.
 */
package app.music.loader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltenix.videomaker.mvmaster.api.ParseResponse;

import app.statussaver.ui.AdHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Caches the online music list both in AdHelper.mediaList and as JSON under the "MusicList"
 * preference, so an offline start can restore it.
 */
public class MusicListCallback implements Callback<JsonObject> {
    public final MusicLoadTask loadTask;

    public MusicListCallback(MusicLoadTask musicLoadTask) {
        this.loadTask = musicLoadTask;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            // A parse exception is thrown before the assignment, so mediaList and the cache both
            // keep their old values. A failure after this line leaves mediaList set but the cache
            // unchanged.
            List list = AdHelper.mediaList = ParseResponse.parseOnlineMusicList(response.body());
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(loadTask.context).edit();
            edit.putString("MusicList", new Gson().toJson(list));
            // apply() writes in the background, so the stored JSON can lag briefly behind
            // mediaList.
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure does nothing: mediaList keeps the empty list MusicLoadTask set before the
     * call, and the cache is not read here.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable th) {
    }
}
