/*
 * Handles the home screen's video list response. The parsed list is shuffled, saved as JSON under
 * DataList in the default shared preferences, and appended to the feed. It is then reduced to one
 * tab entry per distinct id plus a Trending tab with id 0. The tabs are sorted by id and bound to
 * a new CategoryAdapter, and the video adapter gets both lists. An empty tab list, any exception
 * or a failed request shows the no-data view instead.
 */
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeVideoListCallback implements Callback<JsonObject> {

    public final VideoHomeActivity activity;


    public HomeVideoListCallback(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            // The parsed list lives in the activity's static cachedVideos; it is shuffled before
            // saving, so the stored JSON and the feed keep the same shuffled order.
            VideoHomeActivity.cachedVideos = ParseResponse.parseOnlineVideoList(response.body());

            Collections.shuffle(VideoHomeActivity.cachedVideos);

            // apply writes the preferences in the background, so the response handler does not
            // wait on disk.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("DataList", new Gson().toJson(VideoHomeActivity.cachedVideos));
            editor.apply();
            activity.feedItems.addAll(VideoHomeActivity.cachedVideos);
            for (int i = 0; i < VideoHomeActivity.cachedVideos.size(); i++) {
                // The first entry also makes a Trending tab with id 0, borrowing that video's
                // media table; every video, the first too, is added when its id is not yet a tab.
                if (activity.tabVideos.size() == 0) {
                    VideoData data = new VideoData();
                    data.setId(0);
                    data.setMediaTable(VideoHomeActivity.cachedVideos.get(i).getMediaTable());
                    data.setCategory("Trending");
                    activity.tabVideos.add(data);
                }
                boolean isPresent = false;
                // A linear scan over the tabs, n times t comparisons for n videos and t tabs.
                // Example: ids 5, 3, 5 give tabs 0, 5, 3, and the second 5 is skipped as already
                // present.
                for (int j = 0; j < activity.tabVideos.size(); j++) {
                    if (VideoHomeActivity.cachedVideos.get(i).getId().equals(activity.tabVideos.get(j).getId())) {
                        isPresent = true;
                    }
                }
                if (!isPresent) {
                    activity.tabVideos.add(VideoHomeActivity.cachedVideos.get(i));
                }
            }
            if (activity.tabVideos != null) {
                if (!activity.tabVideos.isEmpty()) {
                    // Both branches sort the tabs by ascending id, so the example tabs 0, 5, 3
                    // become 0, 3, 5; Comparator.comparingLong needs API 24, and older devices use
                    // the anonymous comparator.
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
                    activity.pleaseWaitLayout.setVisibility(View.INVISIBLE);
                    activity.noDataLayout.setVisibility(View.INVISIBLE);
                    activity.tabAdapter = new CategoryAdapter(activity, activity.tabVideos);
                    activity.tabRecyclerView.setAdapter(activity.tabAdapter);
                    // The video adapter gets the shuffled list and the feed, which now holds that
                    // list after any items it already had.
                    activity.videoAdapter.updateItems(VideoHomeActivity.cachedVideos, activity.feedItems);
                } else {
                    // An empty list makes no tabs: the no-data view replaces the waiting one.
                    activity.pleaseWaitLayout.setVisibility(View.INVISIBLE);
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception, from parsing to binding, hides the waiting view and shows the no-data
            // view.
            e.printStackTrace();
            activity.pleaseWaitLayout.setVisibility(View.INVISIBLE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A failed request gets the same no-data state as an empty list.
        activity.pleaseWaitLayout.setVisibility(View.INVISIBLE);
        activity.noDataLayout.setVisibility(View.VISIBLE);
    }
}
