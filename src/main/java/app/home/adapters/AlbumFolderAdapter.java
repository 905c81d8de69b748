/*
 * Lists photo albums, with each row showing the album name, how many files it holds and its first
 * file as a cover, and reports a tapped row to FolderClickListener with its position. The folders
 * list is not created here, so it must be assigned before the list is laid out, and that listener
 * reads this adapter's activity back to update the picker.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.mvmaster.modalclass.AlbumFile;
import com.daltenix.videomaker.mvmaster.modalclass.AlbumFolder;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;

public class AlbumFolderAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<AlbumFolder> folders;

    public AlbumFolderAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Counts folders directly, so the list has to be set before the RecyclerView asks for a
        // count.
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_folder_adapter, parent, false);
        return new FolderHolder(menuItemLayoutView);
    }

    public class FolderHolder extends RecyclerView.ViewHolder {

        public TextView sizeView;
        public TextView titleView;
        public ImageView thumbView;

        public FolderHolder(View view) {

            super(view);
            sizeView = view.findViewById(R.id.size);
            titleView = view.findViewById(com.karumi.dexter.R.id.title);
            thumbView = view.findViewById(R.id.iv_theme_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FolderHolder folderHolder = (FolderHolder) holder;
        folderHolder.titleView.setText(folders.get(position).getName());
        // The number shown is the count of album files, e.g. a folder of 12 images shows 12.
        folderHolder.sizeView.setText(String.valueOf(folders.get(position).getAlbumFiles().size()));

        // The cover is the folder's first file, so each folder is expected to hold at least one;
        // the app icon shows while Glide loads.
        Glide.with(activity).load(((AlbumFile) folders.get(position).getAlbumFiles().get(0)).getPath()).placeholder(R.drawable.app_icon).into(folderHolder.thumbView);
        folderHolder.itemView.setOnClickListener(new FolderClickListener(this, position));
    }

}
