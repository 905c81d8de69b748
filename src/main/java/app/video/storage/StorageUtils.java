/*
 * Fixes paths at class load: a dot-prefixed app folder under the public Downloads directory, with
 * temp, temp audio and music subfolders inside it. It also provides a depth-first delete and a
 * builder for music file paths.
 */
package app.video.storage;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

@SuppressLint("DefaultLocale")
public class StorageUtils {
    /**
     * downloadDir and appDir are not final, but the final subfolders below were built from appDir
     * at class load and keep that path even if it is reassigned.
     */
    public static File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
    public static File appDir = new File(downloadDir, ".Video Status Maker");
    public static final File tempDir = new File(appDir, ".temp");
    public static final File tempAudioDir = new File(appDir, ".temp_audio");
    public static final File musicDir;

    static {
        musicDir = new File(appDir, "music");
    }

    /**
     * Depth-first delete that stops at the first failure, leaving the rest in place. file.list()
     * returns null for an unreadable directory, which fails.
     */
    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            String[] names = file.list();
            if (names == null) {
                return false;
            }
            for (String str : names) {
                if (!deleteRecursive(new File(file, str))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Makes sure the music folder exists, ignoring the result of mkdirs, then returns the absolute
     * path of the name plus ".mp3". For example, "song" gives the path of music/song.mp3 inside
     * the app folder.
     */
    public static String musicFilePath(String str) {
        if (!musicDir.exists()) {
            musicDir.mkdirs();
        }
        File file = new File(musicDir, str + ".mp3");
        if (file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }
}
