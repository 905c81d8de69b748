package app.ads;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.api.ParseResponse;
import com.daltenix.videomaker.mvmaster.api.VideoData;

import app.home.adapters.CategoryAdapter;

import java.util.Collections;
import java.util.Comparator;

import n.b;

public class HomeVideoListCallback implements n.d_2<e.g.d.r> {

    public final VideoHomeActivity activity;


    public HomeVideoListCallback(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b<e.g.d.r> call, n.c0<e.g.d.r> response) {
        try {
            // The parsed list replaces the static online list and is shuffled, so feed order
            // varies between loads.
            VideoHomeActivity.onlineVideos = ParseResponse.parseOnlineVideoList(response.b.c());
            VideoHomeActivity.onlineVideos.size();

            Collections.shuffle(VideoHomeActivity.onlineVideos);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // The shuffled list is saved as JSON under DataList in default preferences.
            editor.putString("DataList", new e.g.d.j_2().f(VideoHomeActivity.onlineVideos));
            editor.apply();
            activity.feedItems.addAll(VideoHomeActivity.onlineVideos);
            for (int i = 0; i < VideoHomeActivity.onlineVideos.size(); i++) {
                // The first entry becomes a Trending tab with id 0, borrowing that video's media
                // table; later videos are added only when their id is not already a tab.
                if (activity.tabVideos.size() == 0) {
                    VideoData data = new VideoData();
                    data.setId(0);
                    data.setMediaTable(VideoHomeActivity.onlineVideos.get(i).getMediaTable());
                    data.setCategory("Trending");
                    activity.tabVideos.add(data);
                } else {
                    boolean isPresent = false;
                    for (int j = 0; j < activity.tabVideos.size(); j++) {
                        if (VideoHomeActivity.onlineVideos.get(i).getId().equals(activity.tabVideos.get(j).getId())) {
                            isPresent = true;
                        }
                    }
                    if (!isPresent) {
                        activity.tabVideos.add(VideoHomeActivity.onlineVideos.get(i));
                    }
                }
            }
            if (activity.tabVideos != null) {
                if (!activity.tabVideos.isEmpty()) {
                    // On API 24 and later the tabs are sorted with Comparator.comparingLong; older
                    // releases use a manual compareTo, giving the same ascending id order.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Collections.sort(activity.tabVideos, Comparator.comparingLong(VideoData::getId));
                    } else {
                        Collections.sort(activity.tabVideos, new Comparator() {
                            public int compare(Object t, Object t1) {
                                VideoData d1 = (VideoData) t;
                                VideoData d2 = (VideoData) t1;
                                return d1.getId().compareTo(d2.getId());

                            }
                        });
                    }
                    // With tabs present the waiting and no-data views are hidden and both adapters
                    // receive the new data.
                    activity.pleaseWaitLayout.setVisibility(View.INVISIBLE);
                    activity.noDataLayout.setVisibility(View.INVISIBLE);
                    activity.tabAdapter = new CategoryAdapter(activity, activity.tabVideos);
                    activity.tabRecyclerView.setAdapter(activity.tabAdapter);
                    activity.videoAdapter.setItems(VideoHomeActivity.onlineVideos, activity.feedItems);
                }
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void b(b<e.g.d.r> call, Throwable t) {
    }
}
