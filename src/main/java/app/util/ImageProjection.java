package app.util;

import android.provider.MediaStore;

/**
 * The media store columns the image picker reads, in the order it reads them: path, folder,
 * mime type, date added, latitude, longitude and size.
 */
public class ImageProjection {
    /**
     * Tests build their media cursor from this array, so each row's values must follow this same
     * order.
     */
    public static final String[] columns = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE};
}
