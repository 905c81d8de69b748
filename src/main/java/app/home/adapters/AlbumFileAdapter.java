/*
 * Shows the image files of one album as a grid of centre-cropped thumbnails and hands a tapped
 * image's path on for cropping. The files list is replaced from outside and then refreshed with
 * notifyDataSetChanged, and each bound cell gets an ImageClickListener holding its position.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltenix.videomaker.mvmaster.modalclass.AlbumFile;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;

public class AlbumFileAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AlbumFile> files = new ArrayList<>();

    public AlbumFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, which files can become when it is replaced from outside, counts as zero
        // items.
        return files != null ? files.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_select, parent, false);
        return new FileHolder(menuItemLayoutView);
    }


    public class FileHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public FileHolder(View view) {

            super(view);
            thumbView = view.findViewById(R.id.iv_selected);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final FileHolder fileHolder = (FileHolder) holder;
        // Glide loads the file path into the cell, cropped to fill the view's bounds.
        Glide.with(context).load(files.get(position).getPath()).apply(RequestOptions.centerCropTransform()).into(fileHolder.thumbView);
        // The listener keeps this bind-time position, so files must not change without a refresh,
        // or a tap would open the wrong path.
        fileHolder.thumbView.setOnClickListener(new ImageClickListener(this, position));
    }


}
