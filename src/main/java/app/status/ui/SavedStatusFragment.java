/*
 * Shows saved statuses from AdHelper.savedFiles in a two-column grid, with a no-data layout when
 * the list is empty. A new adapter over the shared list is built at creation, on every resume and
 * whenever the page becomes visible. A Handler stored in AdHelper.fileScanHandler during onResume
 * refreshes the current adapter when a message with what == 1 arrives, and onDestroy swaps that
 * handler for a plain one.
 */
package app.status.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.activity.VideoWhatsAppStatusActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.home.adapters.SavedMediaAdapter;
import app.statussaver.ui.AdHelper;

import java.io.File;

public class SavedStatusFragment extends Fragment implements SavedMediaAdapter.ItemMenuListener, SavedMediaAdapter.ItemClickListener {
    public SavedMediaAdapter adapter;
    public File currentFile;

    public Dialog dialog;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;


    /**
     * Hides the soft keyboard for the activity's window. When nothing has focus, a new View is
     * created so that getWindowToken is called on a non-null object.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Removes the children depth-first before the directory itself, since File.delete removes only
     * empty directories. A plain file goes straight to delete, and the result of delete is not
     * checked.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File deleteRecursively : file.listFiles()) {
                deleteRecursively(deleteRecursively);
            }
        }
        file.delete();
    }

    public void updateEmptyState() {
        // Size 0 shows the empty layout and any other size shows the grid. The views it uses are
        // set in onCreateView.
        if (AdHelper.savedFiles.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_status_saved, viewGroup, false);
        emptyView = view.findViewById(R.id.linear_layout_no_data_found);
        recyclerView = view.findViewById(R.id.saved_status_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SavedMediaAdapter(getActivity(), AdHelper.savedFiles, this, this);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
        return view;
    }

    public void onResume() {
        super.onResume();
        try {
            // A fresh adapter on each resume reflects the list as it is now. The try prints any
            // exception, so the handler below is still installed.
            adapter = new SavedMediaAdapter(getActivity(), AdHelper.savedFiles, this, this);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback reads the adapter field when a message arrives, so it always refreshes
        // whichever adapter was set most recently.
        AdHelper.fileScanHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    message.what = 0;
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared handler is given back in its plain form, holding nothing of this fragment.
        AdHelper.fileScanHandler = new Handler();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only more than one saved file makes the delete-all button visible. With 0 or 1 file,
            // its visibility is left as it was.
            if (AdHelper.savedFiles.size() > 1) {
                try {
                    VideoWhatsAppStatusActivity.deleteAllImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Rebuilt each time the page comes into view. Before onCreateView, recyclerView is
                // null, and the resulting exception is printed.
                adapter = new SavedMediaAdapter(getActivity(), AdHelper.savedFiles, this, this);
                recyclerView.setAdapter(adapter);
                updateEmptyState();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
