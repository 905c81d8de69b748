package app.music.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.daltenix.videomaker.mvmaster.api.APIClient;
import com.daltenix.videomaker.mvmaster.api.ApiInterface;

import app.statussaver.ui.AdHelper;
import app.music.model.SongInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the music list into AdHelper.mediaList, from the API when online and from the preference
 * cache otherwise. The context must be an Activity for the network check.
 */
public class MusicLoadTask extends AsyncTask {
    public Context context;

    public MusicLoadTask(Context context1) {
        this.context = context1;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        // Online: fetch the list from the API; offline: fall back to the cached list.
        if (AdHelper.isNetworkAvailable((Activity) this.context)) {
            // Asynchronous: the callback fills the list later, and no broadcast is sent on this
            // path.
            APIClient.getMusicClient().create(ApiInterface.class).getMusicData().enqueue(new MusicListCallback(this));
        } else {
            // With no cached "MusicList" this yields null, so mediaList may end up null instead of
            // empty.
            List<SongInfo> arrayList = (List) new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this.context).getString("MusicList", null), new MusicListType(this).getType());
            AdHelper.mediaList = arrayList;
            // MUSIC_LOADED is broadcast only when the cache held at least one song.
            if (arrayList != null && !arrayList.isEmpty()) {
                Intent intent = new Intent("com.daltenix.videomaker.mvmaster.videoly.statusmaker.MUSIC_LOADED");
                intent.putExtra("IsLoaded", true);
                this.context.sendBroadcast(intent);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object str) {
        super.onPostExecute((String) str);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so readers never see the previous list.
        AdHelper.mediaList = new ArrayList<>();
    }
}
