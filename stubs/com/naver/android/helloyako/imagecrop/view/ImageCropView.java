// Small working replacement for ImageCropView, which no registry serves: shows an image file and
// gives the largest centred part of it that has the chosen aspect ratio.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private Bitmap image;
    private int aspectWidth = 1;
    private int aspectHeight = 1;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageFilePath(String path) {
        image = BitmapFactory.decodeFile(path);
        setImageBitmap(image);
    }

    public void setAspectRatio(int width, int height) {
        aspectWidth = Math.max(1, width);
        aspectHeight = Math.max(1, height);
    }

    /**
     * This always takes the centred part, whereas the real view crops the region the user has
     * panned and zoomed into its frame.
     */
    public Bitmap getCroppedImage() {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectHeight / aspectWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectWidth / aspectHeight);
        }
        return Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
    }
}
