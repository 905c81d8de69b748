/*
 * Lets the user browse the device's images by folder, and edit a strip of image paths handed in by
 * the caller, whose entries can be replaced by cropped copies, then returns that strip. onCreate
 * reads every image from MediaStore into one all-images folder plus one folder per bucket name,
 * shows the first folder in a three-column grid, and fills a horizontal strip from the "arrays"
 * extra. startCrop sends an image to the crop screen for the slot at
 * SelectedImageAdapter.position; onActivityResult writes the cropped path back into that slot and
 * moves on to the next one. The Next button returns the edited list under "arrays" with RESULT_OK.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.modalclass.AlbumFile;
import com.daltenix.videomaker.mvmaster.modalclass.AlbumFolder;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.ads.VideoPlayerActivity;
import app.home.adapters.AlbumFileAdapter;
import app.home.adapters.AlbumFolderAdapter;
import app.home.adapters.SelectedImageAdapter;
import app.util.ImageProjection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VideoSelectImageActivity extends VideoPlayerActivity {

    public RecyclerView imageRecycler, selectionRecycler, folderRecycler;
    public AlbumFileAdapter imageAdapter;
    public SelectedImageAdapter recyclerAdapter;
    public AlbumFolderAdapter folderAdapter;
    public TextView albumName;
    public LinearLayout folderClick,nextLayout;
    public Handler handler3 = new Handler();
    /**
     * After onCreate, index 0 is always the all-images folder, because it is added before any
     * bucket folder; the folder click handler and the initial grid rely on that.
     */
    public ArrayList<AlbumFolder> AllFolderList = new ArrayList<>();
    /**
     * Holds the same folder objects as AllFolderList, not copies; this is the list the folder
     * dropdown shows.
     */
    public ArrayList<AlbumFolder> AllData = new ArrayList<>();
    public ArrayList<AlbumFile> handpickList = new ArrayList<>();
    /**
     * Replaced by the caller's "arrays" list. Its entries are image paths, which crop results
     * overwrite in place and which Next sends back.
     */
    public ArrayList<String> imageList = new ArrayList<>();
    public ArrayList<String> arr2 = new ArrayList<>();
    public ArrayList<String> pathList = new ArrayList<>();
    public ImageView backImage,dropImage;
    /**
     * Read from the "current" extra (default 0) and passed only to the selection adapter.
     */
    public int count;

    @Override
    @SuppressLint("WrongThread")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            try {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

        setContentView(R.layout.activity_select_image);

        imageRecycler = (RecyclerView) findViewById(R.id.rv_image_list);
        selectionRecycler = (RecyclerView) findViewById(R.id.rv_image_selection);
        folderRecycler = (RecyclerView) findViewById(R.id.all_folder_recyclerview);
        albumName = (TextView) findViewById(R.id.sp_album_name);
        folderClick = (LinearLayout) findViewById(R.id.albumClick);
        backImage = (ImageView) findViewById(R.id.ib_icon_back);
        dropImage = (ImageView) findViewById(R.id.icon_arrow);
        nextLayout = (LinearLayout) findViewById(R.id.cv_next);


        // Each time the dropdown opens, the label resets to the all-images folder, whichever
        // folder was shown before.
        folderClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                dropImage.setBackgroundResource(R.drawable.ic_arrow_drop_up_black_24dp);
                albumName.setText(AllFolderList.get(0).getName());
                folderRecycler.setVisibility(View.VISIBLE);
                folderAdapter.folders = AllData;
                folderAdapter.notifyDataSetChanged();
            }
        });

        imageList = getIntent().getStringArrayListExtra("arrays");
        arr2 = getIntent().getStringArrayListExtra("pass");
        count = getIntent().getIntExtra("current",0);
        // The caller must send "pass": addAll on a missing list throws before the lists are set
        // up.
        pathList.addAll(arr2);

        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new AlbumFileAdapter(this);
        imageRecycler.setAdapter(imageAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The manager is built vertical and then switched, so the selection strip scrolls
        // horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectionRecycler.setLayoutManager(layoutManager);
        recyclerAdapter = new SelectedImageAdapter(this,count);
        selectionRecycler.setAdapter(recyclerAdapter);
        recyclerAdapter.setItems(imageList);

        LinearLayoutManager layoutManagerFolder = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        folderRecycler.setLayoutManager(layoutManagerFolder);
        folderAdapter = new AlbumFolderAdapter(this);
        folderRecycler.setAdapter(folderAdapter);

        HashMap<String, AlbumFolder> folderMap = new HashMap<>();
        AlbumFolder allAlbumFolder = new AlbumFolder();
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(getString(R.string.album_all_images));
        // Columns are read by position, 0 to 6, so ImageProjection.columns must list path, bucket
        // name, MIME type, date added, latitude, longitude and size in that order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageProjection.columns, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(0);
                String folderName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long addDate = cursor.getLong(3);
                float latitude = cursor.getFloat(4);
                float longitude = cursor.getFloat(5);
                long size = cursor.getLong(6);

                AlbumFile albumFile = new AlbumFile();
                albumFile.setMediaType(1);
                albumFile.setPath(imagePath);
                albumFile.setBucketName(folderName);
                albumFile.setMimeType(mimeType);
                albumFile.setAddDate(addDate);
                albumFile.setLatitude(latitude);
                albumFile.setLongitude(longitude);
                albumFile.setSize(size);

                // Each image is added twice: to the all-images folder and to its bucket's folder.
                // For example, two Camera shots and one Screenshots image give an all-images
                // folder of 3, a Camera folder of 2 and a Screenshots folder of 1.
                allAlbumFolder.addAlbumFile(albumFile);
                // A HashMap accepts a null key, so images with no bucket name all share one
                // folder.
                AlbumFolder collectionFolder = folderMap.get(folderName);
                if (collectionFolder != null) {
                    collectionFolder.addAlbumFile(albumFile);
                } else {
                    collectionFolder = new AlbumFolder();
                    collectionFolder.setName(folderName);
                    collectionFolder.addAlbumFile(albumFile);
                    folderMap.put(folderName, collectionFolder);
                }
            }
            cursor.close();
        }

        ArrayList<AlbumFolder> list = new ArrayList<>();
        // Files are sorted by AlbumFile's own ordering. Folders after the first follow HashMap
        // iteration order, which is not fixed.
        Collections.sort(allAlbumFolder.getAlbumFiles());
        list.add(allAlbumFolder);
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : folderMap.entrySet()) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            Collections.sort(albumFolder.getAlbumFiles());
            list.add(albumFolder);
        }
        AllFolderList = list;
        for (int i = 0; i < AllFolderList.size(); i++) {
            AllData.add(AllFolderList.get(i));
        }

        // This test always passes, because the all-images folder is added even when the cursor is
        // null or returns no rows; the grid then opens on that folder.
        if (AllData.size() > 0) {
            handpickList = AllFolderList.get(0).getAlbumFiles();
            imageAdapter.files = handpickList;
            imageAdapter.notifyDataSetChanged();
            albumName.setText(AllFolderList.get(0).getName());
        }

        backImage.setOnClickListener(view -> {
            playTapSound();
            onBackPressed();
        });

        // Only imageList is sent back; pathList is not returned.
        nextLayout.setOnClickListener(view -> {
            playTapSound();
            Intent output = new Intent();
            output.putStringArrayListExtra("arrays", imageList);
            setResult(RESULT_OK, output);
            finish();
        });


    }



    /**
     * The crop screen gets the URL and the shared static SelectedImageAdapter.position as its
     * index; request code 100 routes the answer back to onActivityResult.
     */
    public void startCrop(String url) {
      playTapSound();
        Intent i = new Intent(this, VideoImageCropActivity.class);
        i.putExtra("mUrl", url);
        i.putExtra("index",SelectedImageAdapter.position );
        startActivityForResult(i, 100);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data can only be read here because a successful crop sets it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String url = data.getStringExtra("cropUrl");

               if (url != null) {

                   // The media scanner broadcast asks for the cropped file to be indexed, so later
                   // MediaStore queries can see it.
                   File src = new File(url);
                   Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                   intent.setData(Uri.fromFile(src));
                   sendBroadcast(intent);
                   // The cropped path overwrites the slot being edited, then the position moves
                   // one step unless it is on the last slot. With 3 paths, position 0 becomes 1,
                   // while position 2 stays 2.
                   imageList.set(SelectedImageAdapter.position,url);
                   if(SelectedImageAdapter.position <imageList.size()-1)
                   {
                       SelectedImageAdapter.position = SelectedImageAdapter.position +1;
                   }
                   // setItems is called again with the same list so the strip redraws the replaced
                   // entry at its new position.
                   recyclerAdapter.setItems(imageList);
               }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing posted to handler3
        // runs after the activity is destroyed.
        handler3.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
       // The dispatcher runs any registered back callbacks or falls back to the default back
       // behaviour; the tap sound plays afterwards.
       getOnBackPressedDispatcher().onBackPressed();
        playTapSound();
    }
}
