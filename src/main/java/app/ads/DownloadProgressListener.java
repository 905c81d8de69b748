/*
 * Drives the download screen from the download engine's callbacks. Progress updates the bar, the
 * percent text and the activity's progress field. Completion scans the file, extracts the archive
 * into two folders and deletes it, then stores the video for the player and opens the maker
 * screen. An error resets downloadId and closes the dialog. Pending and cancelled events do
 * nothing.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.core.main.base.data.download.FileUtils;
import app.net.download.DownloadListener;
import app.util.PathUtils;

import java.io.File;

public class DownloadProgressListener extends DownloadListener {

    public final VideoDownloadActivity activity;

    public DownloadProgressListener(final VideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int downloadId, long soFarBytes, long totalBytes) {
        // The divisor is FileUtils.Stats.totalSize when it is non-zero, otherwise the reported
        // total; when both are zero nothing is updated, so there is no division by zero. Example:
        // 250 of 1000 bytes gives 250*100/1000 = 25, shown as 25%.
        if (FileUtils.Stats.totalSize != 0 || totalBytes != 0) {
            long divisor = FileUtils.Stats.totalSize;
            if (divisor == 0)
                divisor = totalBytes;
            long part = soFarBytes * 100 / divisor;
            int value = (int) part;
            activity.downloadProgressBar.setProgress(value);
            activity.progress = value;
            activity.downloadProgressText.setText(value + "%");
        }
    }

    @Override
    public void onComplete(int taskId, final String filePath) {
        try {
            Toast.makeText(activity, "Downloaded successfully", Toast.LENGTH_SHORT).show();
            activity.downloadProgressBar.setProgress(0);
            try {
                // Asks the media scanner to index the downloaded file; a failure here is printed
                // and extraction still goes on.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both target folders, one named after the video's asset under the app directory and
            // the root directory from resources, are created if absent before extractArchive
            // receives them.
            final File localPath = new File(PathUtils.getAppDir(activity), activity.video.getAsset_name());
            if (!localPath.exists())
                localPath.mkdirs();
            final String path = PathUtils.getRootPath(activity) + activity.getResources().getString(R.string.root_directory);
            File file2 = new File(path);
            if (!file2.exists())
                file2.mkdir();
            PathUtils.extractArchive(filePath, file2.getAbsolutePath(), localPath.getAbsolutePath());
            (new File(filePath)).delete();
            // The video is stored in a static before this activity finishes, and then the maker
            // screen starts.
            VideoPlayerActivity.currentVideo = activity.video;
            activity.finish();
            activity.startActivity(new Intent(activity, VideoMakerActivity.class));
            try {
                activity.downloadDialog.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Error error) {
            error.toString();
        }

    }

    @Override
    public void onError(int id, int status, String msg) {
        activity.downloadId = 0;
        activity.downloadDialog.dismiss();
        Toast.makeText(activity, "Download Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPending(int id, long total) {

    }

    @Override
    public void onCancelled(int id) {

    }
}
