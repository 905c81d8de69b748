/*
 * Opens the crop screen for a tapped image in the album grid, using the position captured when the
 * cell was bound.
 */
package app.home.adapters;

import android.content.Context;
import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoSelectImageActivity;

public class ImageClickListener implements View.OnClickListener {

    public final AlbumFileAdapter adapter;
    public final int position;

    public ImageClickListener(AlbumFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        // Taps from any other context do nothing.
        if (context instanceof VideoSelectImageActivity) {
            VideoSelectImageActivity activity = (VideoSelectImageActivity) context;
            // The path is read from the adapter's current files list at tap time.
            activity.startCrop(adapter.files.get(position).getPath());
        }
    }

}
