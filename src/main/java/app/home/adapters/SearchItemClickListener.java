/*
 * Opens the theme screen for a tapped search result, passing its VideoData as a Serializable extra
 * under the key value and using the app's enter and exit animations.
 */
package app.home.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoAllActivityAfterSearchActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class SearchItemClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final int position;

    public SearchItemClickListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, VideoAllActivityAfterSearchActivity.class);
        Bundle bundle = new Bundle();
        // Reads the adapter's list at tap time with the position captured at bind time.
        bundle.putSerializable("value", adapter.videos.get(position));
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
        // Has to run right after startActivity to replace the default transition.
        adapter.activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }
}
