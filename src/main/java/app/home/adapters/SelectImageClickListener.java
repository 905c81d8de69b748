package app.home.adapters;

import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoSelectImageActivity;

/**
 * Puts the tapped image into the selected slot with the same index and refreshes that list.
 */
public class SelectImageClickListener implements View.OnClickListener {
    public final ThemeSelectAdapter adapter;
    public final int position;

    public SelectImageClickListener(ThemeSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be VideoSelectImageActivity for this cast.
        VideoSelectImageActivity activity = (VideoSelectImageActivity) adapter.context;
        int position = this.position;
        String path = activity.imagePaths.get(position);
        activity.onListItemClick();
        // selectedImagePaths must be at least as long as imagePaths.
        activity.selectedImagePaths.set(position, activity.imagePaths.get(position));
        activity.selectedImageAdapter.updateImages(activity.selectedImagePaths);
    }
}
