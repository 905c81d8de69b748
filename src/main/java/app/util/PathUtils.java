package app.util;

import android.content.Context;
import android.os.Environment;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.video.storage.StorageUtils;

/**
 * The app's folders and file names. Folder paths end with a separator, so a name can be appended.
 */
public class PathUtils {

    /**
     * The public Downloads folder, without a trailing separator; the folder strings begin with one.
     */
    public static String getRootPath(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * The hidden working folder that holds each unpacked template in a folder of its own name.
     */
    public static String getAppDir(Context context) {
        return getRootPath(context) + context.getString(R.string.root_directory);
    }

    /**
     * The folder the made videos are exported to, created when missing.
     */
    public static String getExportDir(Context context) {
        File folder = new File(getRootPath(context) + context.getString(R.string.app_folder));
        // The result is not checked; mkdirs gives false both when the folder already exists and
        // when it cannot be made.
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * The folder for temporary videos, created when missing.
     */
    public static String getTempDir(Context context) {
        StorageUtils.tempDir.mkdirs();
        return StorageUtils.tempDir.getAbsolutePath() + File.separator;
    }

    /**
     * The last part of a path or url: "http://host/a/theme.zip" gives "theme.zip".
     */
    public static String getFileNameOnly(String path) {
        // With no '/' lastIndexOf gives -1, so the whole string is returned: "theme.zip" gives
        // "theme.zip".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Only the name decides, and case is ignored: "CLIP.MP4" counts as a video, while a ".mov"
     * file does not.
     */
    public static boolean isVideoFile(String path) {
        String name = path.toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv") || name.endsWith(".webm");
    }

    /**
     * Unzips a downloaded template into its folder (created under destinationDir when missing). A
     * top folder in the archive named like the template folder is not repeated inside it.
     */
    public static void extractArchive(String archivePath, String destinationDir, String folderPath) {
        File folder = new File(folderPath);
        new File(destinationDir).mkdirs();
        folder.mkdirs();
        // Folder ".../birthday" gives prefix "birthday/", so entry "birthday/img_1.png" lands at
        // ".../birthday/img_1.png", not ".../birthday/birthday/img_1.png".
        String prefix = folder.getName() + "/";
        try (ZipFile zip = new ZipFile(archivePath)) {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(prefix)) {
                    name = name.substring(prefix.length());
                }
                // The prefix's own directory entry is empty once stripped; skipping it keeps the
                // template folder from being opened as a file.
                if (name.isEmpty()) {
                    continue;
                }
                File target = new File(folder, name);
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file before its directory entry, or without one, so the
                // parent is made here.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            // A failure stops the unpacking there; files already written stay, and the caller is
            // not told.
            e.printStackTrace();
        }
    }
}
