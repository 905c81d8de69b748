/*
 * Shows status images in a two-column grid backed by AdHelper.imageList, and swaps in a no-data
 * layout whenever that list is empty. onCreateView builds the adapter over the shared list. After
 * that, the grid refreshes in three ways: a Handler placed on VideoWhatsAppStatusActivity.handler
 * in onResume reacts to messages with what == 1, the page becoming visible to the user triggers a
 * refresh, and CopyStatusTask finishing a copy triggers one. Each refresh calls
 * notifyDataSetChanged and then updateEmptyState, so the list must already hold its new contents
 * when the refresh runs. The activity's handler is a static field, so the last code to assign it
 * receives the messages.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.activity.VideoWhatsAppStatusActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.home.adapters.StatusImageAdapter;
import app.statussaver.ui.AdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Grid of status images taken from AdHelper.imageList, which is shared with the adapter by
 * reference.
 */
public class ImageStatusFragment extends Fragment implements StatusImageAdapter.ImageClickListener, StatusImageAdapter.ImageActionListener {
    /**
     * Layout shown instead of the grid when the shared list is empty; it is found in onCreateView
     * and stays null until then.
     */
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public StatusImageAdapter adapter;

    /**
     * Picks which view is visible from the list size alone: size 0 hides the grid and shows
     * emptyView, and size 1 or more does the reverse. Both views come from onCreateView, so this
     * method must not run before it.
     */
    public void updateEmptyState() {
        if (AdHelper.imageList.size() < 1) {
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
        View view = layoutInflater.inflate(R.layout.fragment_status_image, viewGroup, false);
        emptyView = view.findViewById(R.id.linear_layout_no_data_found);
        recyclerView = view.findViewById(R.id.image_recycler_view);
        // Two columns per row; for example, five images fill three rows, and the last row holds
        // one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter receives the shared list itself, so later changes to AdHelper.imageList
        // appear after notifyDataSetChanged without building a new adapter. This fragment is
        // passed as both the click listener and the action listener.
        adapter = new StatusImageAdapter(getActivity(), AdHelper.imageList, this, this);
        recyclerView.setAdapter(adapter);
        // Runs once at creation so that an empty list opens straight on the no-data layout.
        updateEmptyState();
        return view;
    }

    public void onResume() {
        super.onResume();
        // The activity's static handler is replaced on every resume, so messages sent to it from
        // then on refresh this fragment's adapter.
        VideoWhatsAppStatusActivity.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    message.what = 0;
                    // notifyDataSetChanged tells the adapter its data changed, so the grid redraws from the
                    // shared list.
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                // Returning false lets the Handler's own handleMessage run afterwards, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the shown case acts. Each step has its own try, so an exception in one, such as a
        // null adapter before onCreateView, is printed and does not stop the other.
        if (isVisibleToUser) {
            try {
                VideoWhatsAppStatusActivity.deleteAllImage.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adapter.notifyDataSetChanged();
                updateEmptyState();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * Copies one file to destinationPath on a background thread and reports the outcome on the
     * main thread. doInBackground returns null on success and the exception text on failure, and
     * onPostExecute branches on that value.
     */
    public class CopyStatusTask extends AsyncTask<String, String, String> {
        public Context context;
        public String sourcePath;
        public String destinationPath;

        public CopyStatusTask(Context context, String sourcePath, String details, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... strings) {
            try {
                // The target is created empty if it is missing. FileOutputStream then truncates
                // it, so an existing file with the same name is overwritten.
                File newDest = new File(destinationPath);
                if (!newDest.exists()) {
                    newDest.createNewFile();
                }
                try (InputStream in = new FileInputStream(sourcePath);
                     OutputStream out = new FileOutputStream(destinationPath)) {
                    // Copies in 1024-byte chunks, and read returns -1 only at end of stream. For
                    // example, a 2500-byte file takes reads of 1024, 1024 and 452 bytes, then -1
                    // returns success.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = in.read(buffer);
                        if (read != -1) {
                            out.write(buffer, 0, read);
                        } else {
                            in.close();
                            out.flush();
                            out.close();
                            return null;
                        }
                    }
                }
            } catch (Exception failed) {
                // A failed copy comes back as its message, its partial file is removed, and
                // nothing is reported as saved.
                new File(destinationPath).delete();
                return failed.toString();
            }
        }

        /**
         * A non-null result ends after the failure toast. On success, the media scanner is asked
         * to index the new file, this grid refreshes, and AdHelper rescans the saved files. Each
         * risky call is wrapped so that the following steps still run.
         */
        public void onPostExecute(String str) {
            if (str != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            try {
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(destinationPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            updateEmptyState();
            try {
                AdHelper.scanSavedFiles();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            super.onPostExecute(str);
        }
    }
}
