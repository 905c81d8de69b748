/*
 * Shows saved videos as a two-column grid of thumbnails in reverse of the given order, where a
 * null path marks a footer cell instead of a video. Each thumbnail's height is set from the
 * video's stored width before Glide draws its frame, and tapping a cell opens the share screen for
 * that path. The context has to be a VideoPlayerActivity, since both the sizing and the tap cast
 * it.
 */
package app.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.ads.VideoPlayerActivity;

import java.util.Collections;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {


    public List<String> paths;
    public Context context;

    /**
     * View type for a real path; getItemViewType returns TYPE_FOOTER for null entries.
     */
    public int TYPE_ITEM = 1;
    public int TYPE_FOOTER = 0;

    public GalleryAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        // Reverses the caller's own list in place, so the caller sees the new order too.
        Collections.reverse(paths);
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public LinearLayout adLayout;

        public GalleryHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_theme_image);
            adLayout = view.findViewById(R.id.nativeAdLayout);
            // The path is looked up at tap time by the holder's current adapter position, not the
            // position it was first bound at.
            view.setOnClickListener(v -> ((VideoPlayerActivity) context)
                    .openShareScreen(context, null, GalleryAdapter.this.paths.get(GalleryHolder.this.getAdapterPosition()))
            );
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItemLayoutView;
        if (viewType == TYPE_ITEM) {
            menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_gallery_adapter, parent, false);
        } else {
            menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer_layout, parent, false);
        }
        // Footers use GalleryHolder too; onBindViewHolder binds nothing for them.
        return new GalleryHolder(menuItemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryHolder viewholder = (GalleryHolder) holder;

        if (getItemViewType(position) == TYPE_ITEM) {

            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Cell width is half the screen width less 16dp; a 1080-pixel screen at density 3
                // gives 540 - 48 = 492.
                int width = (displayMetrics.widthPixels / 2) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, ((Activity) context).getResources().getDisplayMetrics()));
                ViewGroup.LayoutParams layoutParams = viewholder.imageView.getLayoutParams();

                // the thumbnail height follows the video's width
                MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                String videoWidth;
                try {
                    metaRetriver.setDataSource(paths.get(position));
                    videoWidth = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                } finally {
                    // The retriever is released even when setDataSource throws; the exception then
                    // reaches the outer catch, which skips resizing but still lets Glide load the
                    // thumbnail.
                    metaRetriver.release();
                }

                // A width of 540 gets a tall 16:9 cell (492 gives 874); any other width, or none,
                // gets 9:16 (492 gives 276).
                if ("540".equals(videoWidth)) {
                    layoutParams.height = (width * 16) / 9;
                } else {
                    layoutParams.height = (width * 9) / 16;
                }
                viewholder.imageView.setLayoutParams(layoutParams);
            } catch (Exception e) { e.printStackTrace();
            }

            // Glide decodes a frame from the video path for the thumbnail.
            Glide.with(context).load(paths.get(position)).into(viewholder.imageView);

        }

    }


    @Override
    public int getItemViewType(int position) {
        // A null entry becomes the footer.
        return paths.get(position) == null ? TYPE_FOOTER : TYPE_ITEM;
    }


}
