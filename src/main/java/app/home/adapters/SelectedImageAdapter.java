/*
 * Shows the picker's numbered template slots, each loading its image path with Glide and framing
 * the slot that the static position points at. The position is static, so every adapter instance
 * shares it, and each constructor call overwrites it. Moving the selection only changes which row
 * shows the frame after those rows are bound again.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;

/**
 * The picker's row of template slots. The static position is the slot that the next cropped
 * image fills; it is marked with the select frame.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the framed slot; a value outside 0 to size minus 1 frames no row.
     */
    public static int position = 0;
    public Context context;
    public ArrayList<String> items = new ArrayList<>();

    public SelectedImageAdapter(Context context, int position) {
        this.context = context;
        SelectedImageAdapter.position = position;
    }

    /**
     * Keeps the given list itself and rebinds every row.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no slots.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        SlotHolder slotHolder = (SlotHolder) holder;
        // Slots are numbered from 1, so index 0 shows "1".
        slotHolder.numberView.setText("" + (index + 1));
        Glide.with(context).load(items.get(index)).placeholder(R.drawable.ic_add_pic).into(slotHolder.imageView);
        // Only the row whose index equals position shows the frame; the others hide it with GONE,
        // so it takes no space.
        slotHolder.selectFrame.setVisibility(index == position ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind so it carries that row's current index.
        slotHolder.itemView.setOnClickListener(new TapSoundClickListener(this, index));
    }

    public class SlotHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public FrameLayout selectFrame;
        public TextView numberView;

        public SlotHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_selected);
            selectFrame = view.findViewById(R.id.fl_image_select);
            numberView = view.findViewById(R.id.txtNumber);
        }
    }
}
