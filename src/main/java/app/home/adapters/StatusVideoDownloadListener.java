package app.home.adapters;

import android.view.View;

import java.io.File;

import app.status.ui.StatusVideoTabFragment;
import app.statussaver.ui.AdHelper;
import app.statussaver.ui.StatusPaths;

public class StatusVideoDownloadListener implements View.OnClickListener {
    public final StatusVideoAdapter adapter;
    public final int position;
    public StatusVideoDownloadListener(StatusVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Requires actionListener to be a StatusVideoTabFragment, because DownloadTask is its
        // inner class and needs that fragment as the outer instance.
        StatusVideoTabFragment fragment = (StatusVideoTabFragment) adapter.actionListener;

        // making sure the download folder exists
        File folder = new File(StatusPaths.saveFolderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Indexes AdHelper.videoList rather than the adapter's files; the target keeps the
        // source file name inside the download folder.
        fragment.new SaveStatusTask(fragment.getActivity(), AdHelper.videoList.get(position).filePath,
                AdHelper.videoList.get(position).getFileName(),
                new File(folder, AdHelper.videoList.get(position).getFileName()).getAbsolutePath()).execute(new String[0]);
    }
}
