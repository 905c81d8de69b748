/*
 * Handles a tap on an image slot in the video maker: it plays the tap sound, stores the slot index
 * on the activity, then either opens the image selector or first asks for storage permission.
 */
package app.home.adapters;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.ImageSelectionCallback;
import app.music.callback.ImageSelectionListener;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

public class SelectClickListener implements View.OnClickListener {

    public final ImageSelectionAdapter adapter;
    public final int position;

    public SelectClickListener(ImageSelectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageSelectionListener listener = adapter.listener;
        int position = this.position;
        // The adapter's listener must be an ImageSelectionCallback, or this cast throws.
        ImageSelectionCallback callback = (ImageSelectionCallback) listener;
        callback.activity.playTapSound();
        VideoMakerActivity activity = callback.activity;
        // The index is stored before the permission check so the slot is still known after a
        // permission result, since the request itself does not carry it.
        activity.selectedImageIndex = position;
        // the storage permission is requested first when it is missing
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            // A result of 0 is PERMISSION_GRANTED; the selector then gets the index just stored.
            VideoMakerActivity makerActivity = callback.activity;
            makerActivity.openImageSelector(makerActivity.selectedImageIndex);
        } else {
            VideoMakerActivity makerActivity = callback.activity;
            // Request code 3 identifies this request in the activity's permission result.
            ActivityCompat.requestPermissions(makerActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
        }
    }

}
