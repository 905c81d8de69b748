/*
 * Shows the saved-status options popup anchored at the tapped view. It inflates the video option
 * menu and sends the chosen item to a VideoMenuListener that holds the fragment and the position
 * from bind time.
 */
package app.home.adapters;

import android.view.View;
import android.widget.PopupMenu;

import app.status.ui.SavedStatusFragment;
import app.status.ui.VideoMenuListener;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class MenuClickListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final int position;

    public MenuClickListener(SavedMediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SavedMediaAdapter.ItemMenuListener listener = adapter.itemMenuListener;
        int position = this.position;
        // The adapter's menu listener must be a SavedStatusFragment, because this cast throws for
        // any other class.
        SavedStatusFragment fragment = (SavedStatusFragment) listener;
        PopupMenu menu = new PopupMenu(fragment.getActivity(), view);
        menu.inflate(R.menu.mnu_video_option);
        menu.setOnMenuItemClickListener(new VideoMenuListener(fragment, position));
        menu.show();
    }
}
