/*
 * RecyclerView adapter for saved statuses. Items whose file name contains ".mp4" use the video row
 * layout, and all others use the image row layout. Each row loads its file with Glide as a bitmap
 * thumbnail, sends card taps to MediaClickListener and option-button taps to MenuClickListener,
 * and hides its ad area. Both click listeners cast the supplied listener interfaces to
 * SavedStatusFragment.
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

public class SavedMediaAdapter extends RecyclerView.Adapter
{
    public final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to the list show here once the
     * adapter is notified.
     */
    public final ArrayList<FileInfo> files;
    public final ItemClickListener itemClickListener;
    public final ItemMenuListener itemMenuListener;

    public SavedMediaAdapter(Context context, ArrayList<FileInfo> filesPojos, ItemClickListener itemClickListener, ItemMenuListener itemMenuListener)
    {
        this.context = context;
        this.files = filesPojos;
        this.itemClickListener = itemClickListener;
        this.itemMenuListener = itemMenuListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for ".mp4" names; any other value gets the image layout.
        if (viewType==1) {
            return new SavedMediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_status_video, parent, false));
        } else {
            return new SavedMediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_status_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        SavedMediaViewHolder savedMediaViewHolder = (SavedMediaViewHolder) holder;

        // The ad container is hidden on every bind, so a recycled row never shows it.
        savedMediaViewHolder.adsLayout.setVisibility(View.GONE);

        // asBitmap makes Glide decode the file as a single still image, whether the file is a
        // photo or a video.
        Glide.with(context).asBitmap().load(files.get(position).getFilePath()).into(savedMediaViewHolder.imageView);

        savedMediaViewHolder.cardView.setOnClickListener(new MediaClickListener(this, position));
        savedMediaViewHolder.deleteButton.setOnClickListener(new MenuClickListener(this, position));
    }

    @Override
    public int getItemCount()
    {
        return files.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only ".mp4" names give 1; the ".jpg" branch and the fallback both return 0, so "a.png"
        // also gets the image layout.
        if (files.get(position).getFileName().contains(".mp4")){
            return 1;
        }
        else if (files.get(position).getFilePath().contains(".jpg")){
            return 0;
        }
        else
            return 0;
    }

    @Override
    public long getItemId(int i)
    {
        return (long) i;
    }

    /**
     * Marker interfaces with no methods; the click listeners cast whatever implements them to
     * SavedStatusFragment.
     */
    public interface ItemClickListener
    {
    }

    public interface ItemMenuListener
    {
    }


    public class SavedMediaViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView imageView;
        public final RelativeLayout deleteButton;
        public final RelativeLayout adsLayout;
        public final NativeAdLayout facebookAdLayout;
        public final TemplateView googleTemplateView;
        public final TextView facebookTextView;

        public SavedMediaViewHolder(View view)
        {
            super(view);

            cardView = (CardView) view.findViewById(R.id.card_view_main);
            imageView = (ImageView) view.findViewById(R.id.image_view_main);
            deleteButton = (RelativeLayout) view.findViewById(R.id.image_view_delete);

            adsLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_ads);
            facebookTextView = (TextView) view.findViewById(R.id.text_view_facebook_native);
            facebookAdLayout = (NativeAdLayout) view.findViewById(R.id.native_ad_layout_facebook);
            googleTemplateView = (TemplateView) view.findViewById(R.id.template_view_google);

            // Sizes the thumbnail from the screen width: on a 1080-pixel-wide screen the height is
            // 1080 / 1.5 = 720 and the width is 1080 / 2 = 540.
            float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) (screenWidth / 1.5);
            layoutParams.width = (int) (screenWidth / 2.0f);
        }
    }
}
