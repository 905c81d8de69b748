/*
 * Shows the numbered image slots of a video being made: each slot in paths shows its decoded
 * image, or an add-picture icon when empty, and tapping a slot goes to SelectClickListener. The
 * constructor separately gathers the images already saved for the theme named by id into files.
 * Slots whose path contains the package name get an edit badge; the rest get a selection frame.
 */
package app.home.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.music.callback.ImageSelectionListener;
import app.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageSelectionAdapter extends RecyclerView.Adapter {

    public ArrayList<String> paths = new ArrayList<>();
    public ArrayList<String> files = new ArrayList<>();
    public Activity activity;
    public ImageSelectionListener listener;

    public ImageSelectionAdapter(Activity activity, String id, ImageSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
        String folderPath = PathUtils.getAppDir(activity);
        // The theme folder is the app directory plus id without its extension, e.g. id "wave.zip"
        // gives appDir + "wave"; id must contain a dot, or substring is called with -1 and throws.
        folderPath = folderPath + id.substring(0, id.lastIndexOf("."));
        File folder = new File(folderPath);
        if (folder.exists()) {
            File[] listFile = folder.listFiles();
            for (final File file : listFile) {
                // Only names containing img_ are kept; other files in the folder are skipped.
                if (file.getName().contains("img_")) {
                    files.add(file.getAbsolutePath());
                }
            }
            // Reverses the order in which the file system listed them.
            Collections.reverse(files);
        }

    }

    @Override
    public int getItemCount() {
        // paths starts empty, so nothing shows until slots are added.
        return paths != null ? paths.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_selection, parent, false);
        return new SelectionHolder(menuItemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectionHolder selectionHolder = (SelectionHolder) holder;

        // Slot labels are one-based: position 0 shows 1.
        selectionHolder.numberView.setText("" + (position + 1));

        if (paths.get(position) != "") {
            // Decodes the full file with default options each time the slot is bound.
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position), new BitmapFactory.Options());
            selectionHolder.imageView.setImageBitmap(bitmap);
        } else {
            selectionHolder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_add_pic));
        }

        // A path containing the package name shows the edit icon and hides the selection frame;
        // any other path, including an empty slot, shows the frame.
        if (!paths.get(position).contains(activity.getPackageName())) {
            selectionHolder.selectFrame.setVisibility(View.VISIBLE);
            selectionHolder.editView.setVisibility(View.GONE);
        } else {
            selectionHolder.selectFrame.setVisibility(View.GONE);
            selectionHolder.editView.setVisibility(View.VISIBLE);
        }

        // The click listener keeps this bind-time position as the slot index.
        selectionHolder.imageView.setOnClickListener(new SelectClickListener(this, position));

    }

    public class SelectionHolder extends RecyclerView.ViewHolder {

        public ImageView editView;
        public ImageView imageView;
        public FrameLayout selectFrame;
        public TextView numberView;

        public SelectionHolder(View view) {

            super(view);
            editView = view.findViewById(R.id.iv_selected_edit);
            imageView = view.findViewById(R.id.iv_selected);
            selectFrame = view.findViewById(R.id.fl_image_select);
            numberView = view.findViewById(R.id.txtNumber);
        }
    }

}
