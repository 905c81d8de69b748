/*
 * Shows the videos in the shared AdHelper.videoList as a two-column grid and switches to a no-data
 * layout when that list is empty. The list is filled by other code. This fragment redraws it only
 * on a message with what == 1 sent to the handler it installs on the host activity at resume, or
 * when its tab becomes visible. The inner SaveStatusTask copies one file on a background thread
 * and, on success, refreshes the grid and calls AdHelper.scanSavedFiles.
 */
package app.status.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.activity.VideoWhatsAppStatusActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.home.adapters.StatusVideoAdapter;
import app.statussaver.ui.AdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Grid of status videos backed by the shared AdHelper.videoList list.
 */
public class StatusVideoTabFragment extends Fragment implements StatusVideoAdapter.VideoActionListener, StatusVideoAdapter.VideoClickListener {

    /**
     * These views are null until onCreateView runs; setUserVisibleHint can be called before that,
     * and its catch block then absorbs the failed refresh.
     */
    public RecyclerView recyclerView;
    public StatusVideoAdapter adapter;
    public LinearLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_video, container, false);
        noDataLayout = view.findViewById(R.id.linear_layout_no_data_found);
        recyclerView = view.findViewById(R.id.video_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StatusVideoAdapter(getActivity(), AdHelper.videoList, StatusVideoTabFragment.this, StatusVideoTabFragment.this);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the activity's static handler, so refresh messages reach only the
        // most recently resumed fragment, and that handler keeps this fragment reachable after it
        // stops.
        VideoWhatsAppStatusActivity.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (visible) {
            try {
                // The host activity's delete-all control is hidden while this tab is visible; if
                // that static view is missing, the exception is caught and only logged.
                VideoWhatsAppStatusActivity.deleteAllImage.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adapter.notifyDataSetChanged();
                updateEmptyState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateEmptyState() {
        // Only the shared list's size decides the state, so the list must already be changed when
        // this is called.
        if (AdHelper.videoList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * doInBackground returns null on success and the caught exception on failure, and
     * onPostExecute picks its toast from that. As an inner class it uses the enclosing fragment's
     * adapter and views after finishing, so those must still exist.
     */
    public class SaveStatusTask extends AsyncTask {
        public Context context;
        public String destPath;
        public String sourcePath;

        public SaveStatusTask(Context context, String sourcePath, String sourceName, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                File dest = new File(destPath);
                // The FileOutputStream opened below truncates an existing destination, so saving
                // to the same path again overwrites the earlier copy.
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                try (InputStream source = new FileInputStream(sourcePath);
                     OutputStream destination = new FileOutputStream(destPath)) {
                    // Copies in 1024-byte chunks until read returns -1; writing only length bytes
                    // keeps the last short chunk exact, so a 2500-byte file is written as 1024,
                    // 1024 and 452.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = source.read(buffer)) != -1) {
                        destination.write(buffer, 0, length);
                    }
                    source.close();
                    destination.flush();
                    destination.close();
                }

            } catch (Exception e) {
                // A failed copy comes back as its exception, its partial file is removed, and
                // nothing is reported as saved.
                new File(destPath).delete();
                return e;
            }
            return null;
        }

        @Override
        public void onPostExecute(Object s) {
            if (s != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            try {
                // Asks the media scanner to index the new file so other apps can list it; a
                // failure here is logged and the save still counts as done.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            updateEmptyState();
            try {
                // Exceptions from AdHelper.scanSavedFiles are logged and ignored, so the success
                // toast already shown stands.
                AdHelper.scanSavedFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(s);
        }

    }
}
