/*
 * Opens a saved status in a full-screen viewer: a file whose name contains ".mp4" goes to the
 * video activity, and any other file goes to the image activity. Both intents carry the position
 * as a string, the whole shared savedFiles list serialized to JSON with Gson, and frozen_bool set
 * to true.
 */
package app.home.adapters;

import com.google.gson.Gson;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.status.ui.SavedStatusFragment;
import app.statussaver.ui.AdHelper;

import com.daltenix.videomaker.mvmaster.activity.VideoWpImageActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoWpVideoActivity;

public class MediaClickListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final int position;

    public MediaClickListener(SavedMediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SavedMediaAdapter.ItemClickListener listener = adapter.itemClickListener;
        int position = this.position;
        // The adapter's click listener must be a SavedStatusFragment, or this cast throws. The
        // file is read from AdHelper.savedFiles and not from the adapter's own list, so the two
        // lists must be in the same order for the position to match.
        Fragment fragment = (SavedStatusFragment) listener;
        if (AdHelper.savedFiles.get(position).getFileName().contains(".mp4")) {
            Intent intent = new Intent(fragment.getActivity(), VideoWpVideoActivity.class);
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("list_as_string", new Gson().toJson(AdHelper.savedFiles));
            intent.putExtra("frozen_bool", true);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), VideoWpImageActivity.class);
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("list_as_string", new Gson().toJson(AdHelper.savedFiles));
            intent.putExtra("frozen_bool", true);
            fragment.startActivity(intent);
        }
    }
}
