package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Blurs a bitmap by the radius: it is shrunk by that factor and scaled back with filtering.
 */
public class BlurBuilder {
    public final Context context;
    public Bitmap bitmap;
    public float maxRadius = 25.0f;
    public float radius = 10.0f;
    public boolean blurAsync;

    public BlurBuilder(Context context) {
        this.context = context;
    }

    public Bitmap blur() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Radii below 1 count as 1, which keeps the size; radius 10 on 1080x1920 gives a 108x192
        // copy.
        float factor = Math.max(1.0f, radius);
        // Each side is at least 1 pixel, so a large radius on a small bitmap never asks for a zero
        // size.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width / factor)), Math.max(1, (int) (height / factor)), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    /**
     * Blurs off the main thread and shows the result in the image view.
     */
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        public final BlurBuilder builder;
        public final ImageView imageView;

        public BlurTask(BlurBuilder builder, ImageView imageView) {
            this.builder = builder;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // A null bitmap gives null, and onPostExecute then leaves the view unchanged.
            return builder.bitmap == null ? null : builder.blur();
        }

        @Override
        protected void onPostExecute(Bitmap blurred) {
            if (blurred != null) {
                imageView.setImageBitmap(blurred);
            }
        }
    }
}
