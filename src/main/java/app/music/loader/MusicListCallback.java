package app.music.loader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltenix.videomaker.mvmaster.api.ParseResponse;

import app.statussaver.ui.AdHelper;

import e.g.d.j_2;
import e.g.d.r;

import java.util.List;

import n.c0;

/**
 * Caches the online music list both in AdHelper.mediaList and as JSON under the "MusicList"
 * preference, so an offline start can restore it.
 */
public class MusicListCallback implements n.d_2<r> {
    public final MusicLoadTask loadTask;

    public MusicListCallback(MusicLoadTask musicLoadTask) {
        this.loadTask = musicLoadTask;
    }

    @Override
    public void a(n.b<r> call, c0<r> response) {
        try {
            // Any failure while parsing or saving is swallowed, which leaves the list that
            // onPreExecute set empty.
            List list = AdHelper.mediaList = ParseResponse.parseOnlineMusicList(response.b.c());
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(loadTask.context).edit();
            edit.putString("MusicList", new j_2().f(list));
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network failure is ignored, so the list stays empty.
     */
    @Override
    public void b(n.b<r> call, Throwable th) {
    }
}
