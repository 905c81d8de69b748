/*
 * Handles a tap on an album row: when the adapter's activity is the image picker, it plays the tap
 * sound, collapses the folder list, shows the chosen album's name and swaps that album's files
 * into the image grid.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoSelectImageActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;

public class FolderClickListener implements View.OnClickListener {
    public final AlbumFolderAdapter adapter;
    public final int position;

    public FolderClickListener(AlbumFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        // Taps from any other activity are ignored.
        if (activity instanceof VideoSelectImageActivity) {
            VideoSelectImageActivity selectActivity = (VideoSelectImageActivity) activity;
            // The stored position is the one captured at bind time, so it must still match
            // AllData.
            int position = this.position;
            selectActivity.playTapSound();
            // The arrow goes back to the drop-down icon as the folder list is hidden.
            selectActivity.dropImage.setBackgroundResource(R.drawable.ic_arrow_drop_down);
            selectActivity.albumName.setText(selectActivity.AllData.get(position).getName());
            selectActivity.folderRecycler.setVisibility(View.GONE);
            // show the images of the chosen folder
            ArrayList list = selectActivity.handpickList = selectActivity.AllData.get(position).getAlbumFiles();
            AlbumFileAdapter fileAdapter = selectActivity.imageAdapter;
            // The grid and handpickList now share the same list object, and notifyDataSetChanged
            // redraws every cell from it.
            fileAdapter.files = list;
            fileAdapter.notifyDataSetChanged();
        }
    }

}
