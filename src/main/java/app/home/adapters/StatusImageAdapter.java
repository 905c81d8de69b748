/*
 * Shows image files as a grid of thumbnails, each with either a download button or a downloaded
 * mark. Binding loads each file path with Glide and wires the two taps to
 * StatusImageDownloadListener and StatusImageOpenListener, each holding the row position. A file
 * counts as downloaded when a file with the same name is in AdHelper.savedFiles. The two listener
 * interfaces declare no methods; the click classes cast the stored objects to concrete fragments,
 * as StatusImageOpenListener does with ImageStatusFragment.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.daltenix.videomaker.mvmaster.modalclass.FileInfo;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;

import app.statussaver.ui.AdHelper;

public class StatusImageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<FileInfo> files;
    public final ImageActionListener actionListener;
    public final ImageClickListener clickListener;

    public StatusImageAdapter(Context context,
                              ArrayList<FileInfo> files,
                              ImageActionListener actionListener,
                              ImageClickListener clickListener) {
        this.context = context;
        this.files = files;
        this.actionListener = actionListener;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only gives a holder back to the
        // position it was made for, and each newly shown position inflates a fresh layout.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot, not a particular file.
        return position;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusImageViewHolder imageViewHolder = (StatusImageViewHolder) holder;

        // hiding ads layout
        imageViewHolder.adsLayout.setVisibility(View.GONE);
        imageViewHolder.cardView.setVisibility(View.VISIBLE);

        // setting image
        Glide.with(context).asBitmap().load(files.get(position).getFilePath()).into(imageViewHolder.thumbnail);

        // starting download
        imageViewHolder.downloadLayout.setOnClickListener(new StatusImageDownloadListener(this, position));

        // opening selected status
        imageViewHolder.cardView.setOnClickListener(new StatusImageOpenListener(this, position));

        // checking if already saved,
        // if already saved showing downloaded icon
        boolean isDownloaded = false;
        // This is a linear scan by file name only. A saved file with the same name at another path
        // still marks the row as downloaded, and the cost grows with savedFiles on each bind.
        for (FileInfo file : AdHelper.savedFiles) {
            if (file.getFileName().equals(files.get(position).getFileName())) {
                isDownloaded = true;
                break;
            }
        }

        // Both branches set both layouts, so a holder never shows the button and the mark
        // together.
        if (isDownloaded) {
            imageViewHolder.downloadLayout.setVisibility(View.GONE);
            imageViewHolder.downloadedLayout.setSelected(true);
            imageViewHolder.downloadedLayout.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.downloadedLayout.setVisibility(View.GONE);
            imageViewHolder.downloadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wp_status_image, parent, false));
    }

    public interface ImageActionListener {
    }

    public interface ImageClickListener {
    }

    public class StatusImageViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout adsLayout;
        public final CardView cardView;
        public final ImageView thumbnail;
        public final TextView facebookText;
        public final RelativeLayout downloadLayout, downloadedLayout;
        public final NativeAdLayout facebookAdLayout;
        public final TemplateView googleAdView;

        public StatusImageViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view_main);
            thumbnail = view.findViewById(R.id.image_view_main);
            downloadLayout = view.findViewById(R.id.image_view_download);
            downloadedLayout = view.findViewById(R.id.image_view_downloaded);
            adsLayout = view.findViewById(R.id.relative_layout_ads);
            facebookText = view.findViewById(R.id.text_view_facebook_native);
            facebookAdLayout = view.findViewById(R.id.native_ad_layout_facebook);
            googleAdView = view.findViewById(R.id.template_view_google);

            // adjusting thumbnail dimensions
            float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The cast needs the thumbnail's parent in item_wp_status_image to be a
            // RelativeLayout, or it throws ClassCastException.
            RelativeLayout.LayoutParams thumbnailParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            thumbnailParams.height = (int) (screenWidth / (3.0 / 2.0));
            thumbnailParams.width = (int) (screenWidth / 2.0f);
        }
    }
}
