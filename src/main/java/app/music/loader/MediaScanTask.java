/*
 * Scans the direct children of one directory on a background thread and sorts them by name into
 * two lists held on AdHelper: videoList and imageList. onPreExecute replaces both lists with new
 * empty ones before doInBackground fills them, so each run starts from nothing. Nothing is
 * returned, so onPostExecute receives null.
 */
package app.music.loader;

import android.os.AsyncTask;

import com.daltenix.videomaker.mvmaster.modalclass.FileInfo;

import app.statussaver.ui.AdHelper;

import java.io.File;
import java.util.ArrayList;

public class MediaScanTask extends AsyncTask {
    public File directory;

    public MediaScanTask(File directory) {
        this.directory = directory;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        // listFiles() returns null for a missing or unreadable directory, and both lists then stay
        // empty.
        File[] listFiles = this.directory.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (int i = 0; i < listFiles.length; i++) {
                // This is a substring test, so a name like "clip.mp4.bak" counts as a video. A
                // name containing both ".mp4" and ".jpg" goes only to videoList, because of the
                // else.
                if (listFiles[i].getName().contains(".mp4")) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setFilePath(listFiles[i].getPath());
                    fileInfo.setFileName(listFiles[i].getName());
                    // The byte count from length() is turned into display text by
                    // AdHelper.formatFileSize.
                    fileInfo.setFileSize(AdHelper.formatFileSize(listFiles[i].length()));
                    AdHelper.videoList.add(fileInfo);
                } else if (listFiles[i].getName().contains(".jpg")) {
                    FileInfo fileInfo2 = new FileInfo();
                    fileInfo2.setFilePath(listFiles[i].getPath());
                    fileInfo2.setFileName(listFiles[i].getName());
                    fileInfo2.setFileSize(AdHelper.formatFileSize(listFiles[i].length()));
                    AdHelper.imageList.add(fileInfo2);
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object str) {
        super.onPostExecute((String) str);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        AdHelper.videoList = new ArrayList<>();
        AdHelper.imageList = new ArrayList<>();
    }
}
