/*
 * Binds navigation-drawer rows from SampleItem titles and icons, tinting the selected row with the
 * header color and the others black. The row at position 1 also shows a switch that reflects the
 * "TapSound" preference and edits it through TapSoundSwitchListener. Each bind attaches a new
 * DrawerItemClickListener holding that row's position, and that listener acts on the tap.
 */
package app.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.modalclass.SampleItem;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;

import app.music.callback.DrawerListener;

public class DrawerAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<SampleItem> items;
    /**
     * Passed on to DrawerItemClickListener, which casts it to
     * VideoHomeActivity.DrawerMenuListener.
     */
    public DrawerListener listener;

    public DrawerAdapter(Activity activity, ArrayList<SampleItem> items, DrawerListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DrawerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerViewHolder drawerViewHolder = (DrawerViewHolder) holder;

        // setting item title
        drawerViewHolder.title.setText(items.get(position).getTitle());

        // Both branches set the same properties, so a recycled holder keeps no color from a row it
        // showed before.
        if (items.get(position).isSelected()) {
            // setting text color & highlighting icon
            drawerViewHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.appHdrColor));

            // setting selected icon
            drawerViewHolder.icon.setImageResource(items.get(position).getIconSelected());
            // MULTIPLY blends the tint with the icon's own pixels, so transparent parts of the
            // icon stay transparent.
            drawerViewHolder.icon.setColorFilter(ContextCompat.getColor(activity, R.color.appHdrColor), PorterDuff.Mode.MULTIPLY);
        } else {
            // setting text color & unhighlighting icon
            drawerViewHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.black));

            // setting selected icon
            drawerViewHolder.icon.setImageResource(items.get(position).getIconSelected());
            drawerViewHolder.icon.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.MULTIPLY);
        }
        // Position 1 is taken to be the tap-sound row; every other row hides the switch.
        if (position == 1) {
            drawerViewHolder.tapSwitch.setVisibility(View.VISIBLE);
            final SharedPreferences prefs = activity.getSharedPreferences("TapSound", Context.MODE_PRIVATE);
            // The default of 1 matches CategoryAdapter's reading, so the switch shows on when
            // nothing has been stored.
            int tapSetting = prefs.getInt("TAP", 1);

            if (tapSetting == 1) {
                drawerViewHolder.tapSwitch.setChecked(true);
            } else {
                drawerViewHolder.tapSwitch.setChecked(false);
            }

        } else {
            drawerViewHolder.tapSwitch.setVisibility(View.GONE);
        }
        drawerViewHolder.itemView.setOnClickListener(new DrawerItemClickListener(this, position));
        // The listener is attached after setChecked. On a fresh holder, restoring the state writes
        // nothing. On a recycled holder, the earlier listener only stores the value just read.
        drawerViewHolder.tapSwitch.setOnCheckedChangeListener(new TapSoundSwitchListener(this));


    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public Switch tapSwitch;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.row_icon);
            this.title = itemView.findViewById(R.id.row_title);
            this.tapSwitch = itemView.findViewById(R.id.tapSwitch);
        }
    }
}
