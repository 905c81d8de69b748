/*
 * Restores one slot of the picker's working path list from its image list, then pushes the whole
 * list back to the picker's adapter.
 */
package app.home.adapters;

import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoSelectImageActivity;

public class SelectImageClickListener implements View.OnClickListener {
    public final SelectedImageAdapter adapter;
    public final int position;

    public SelectImageClickListener(SelectedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a VideoSelectImageActivity, or this cast throws.
        VideoSelectImageActivity activity = (VideoSelectImageActivity) adapter.context;
        int position = this.position;
        activity.playTapSound();
        // pathList must be at least as long as imageList.
        activity.pathList.set(position, activity.imageList.get(position));
        // The full pathList is handed over again, not only the changed slot.
        activity.recyclerAdapter.setItems(activity.pathList);
    }
}
