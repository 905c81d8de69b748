/*
 * Builds fixed storage paths once, at class load, under the public Downloads folder and the
 * WhatsApp status folder.
 */
package app.statussaver.ui;

import android.os.Environment;

import java.io.File;

public class StatusPaths {
    public static File saveFolder;
    public static String whatsAppStatusPath;
    public static String saveFolderPath;

    /**
     * saveFolderPath already ends with "/", so s should be a bare file name.
     */
    public static String resolveSavePath(String s) {
        return saveFolderPath + s;
    }

    static {
        File fDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String folderPath = fDir.getAbsolutePath();
        saveFolder = new File(fDir, "Video Status Maker");
        whatsAppStatusPath = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/";
        saveFolderPath = folderPath + "/Video Status Maker/WhatsAppStatusSaver/";
    }
}
