/*
 * Saves a viewed status image. On click it creates the save folder if it is missing, then starts
 * the fragment's CopyStatusTask to copy the image at the bound position into that folder under its
 * original file name.
 */
package app.home.adapters;

import android.view.View;

import app.status.ui.ImageStatusFragment;
import app.statussaver.ui.AdHelper;
import app.statussaver.ui.StatusPaths;

import java.io.File;

public class StatusImageDownloadListener implements View.OnClickListener {
    public final StatusImageAdapter adapter;
    public final int position;

    public StatusImageDownloadListener(StatusImageAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StatusImageAdapter.ImageActionListener listener = adapter.actionListener;
        int position = this.position;
        ImageStatusFragment fragment = (ImageStatusFragment) listener;
        File file = new File(StatusPaths.saveFolderPath);
        // mkdirs also creates any missing parent folders; its return value is ignored.
        if (!file.exists()) {
            file.mkdirs();
        }
        // Expects the listener to be an ImageStatusFragment; the file comes from the shared
        // imageList at this position.
        fragment.new CopyStatusTask(fragment.getActivity(), AdHelper.imageList.get(position).filePath,
                AdHelper.imageList.get(position).getFileName(),
                new File(file, AdHelper.imageList.get(position).getFileName()).getAbsolutePath()).execute(new String[0]);
    }

}
