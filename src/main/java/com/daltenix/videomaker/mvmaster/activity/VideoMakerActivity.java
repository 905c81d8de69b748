/*
 * Runs the editor screen for one downloaded video template and turns the user's edits into an
 * FFmpeg export. On creation it reads the static currentVideo, sets up ads and the progress
 * dialog, and starts LoadImagesTask. That task scans the template folder for the preview clip, the
 * img_ images and the template JSON, then starts the player and fills the image strip. The image,
 * crop, music and text pickers write back into shared fields (imagePaths, cropedImagePaths,
 * fileNamePath, secs, texts) and set needRecreate. startVideoExport then assembles one argument
 * list from the JSON sections and those fields, so it relies on LoadImagesTask having set name, js
 * and imagePaths first.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.text.TextPickerActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import app.ads.ExportWithWatermarkListener;
import app.ads.RewardedAdClickListener;
import app.ads.ImageSelectionCallback;
import app.ads.VideoMakerAdListener;
import app.ads.MakerNativeAdListener;
import app.ads.VideoExportCallback;
import app.ads.VideoPlayerActivity;
import app.ads.ProgressDismissListener;
import app.ads.ExportCancelClickListener;
import app.home.adapters.ImageSelectionAdapter;
import app.statussaver.ui.AdHelper;
import app.util.PathUtils;
import app.video.storage.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on VideoPlayerActivity, which supplies player, playerView, pauseOverlay, currentVideo and
 * the playback helpers (initializePlayer, pausePlayback, togglePlayback, playTapSound) used here
 * without being declared.
 */
public class VideoMakerActivity extends VideoPlayerActivity {

    // Value of Context.RECEIVER_NOT_EXPORTED.
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Static index of the image being replaced or cropped, written by openImageSelector; the crop
     * branch of onActivityResult uses it to choose which slot of cropedImagePaths and of the
     * adapter to update.
     */
    public static int selectedImageIndex = 0;
    /**
     * Shared rewarded-ad instance, fetched again in every onCreate.
     */
    public static RewardedVideoAd rewardedVideoAd;
    public String TAG = "TAG";
    public Handler handler = new Handler();
    public Handler handlercache = new Handler();
    public VideoData videodata;
    /**
     * Set by startVideoExport to a timestamped .mp4 in the export directory; the Next button
     * passes it to the share screen.
     */
    public String exportPath = "";
    /**
     * Position the image selector reopens at once the storage permission result arrives.
     */
    public int currentPlayingImageIndex = -1;
    /**
     * Request code checked in onRequestPermissionsResult; any other code is ignored there.
     */
    private int REQUESTCODEFOR_PERMISSION = 3;
    /**
     * Request code of the music picker; a cancelled result for this code also clears the chosen
     * music.
     */
    private int CALL_CHANGE_MAKING = 11;
    public ImageSelectionAdapter imageAdapter;
    public Button fullPlayerButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView backImage;
    public TextView tabNameText;
    public String name = "";

    /**
     * Filled by LoadImagesTask with one absolute path per img_ file; startVideoExport pairs entry
     * a with the a-th object of the template's "images" array, so it needs at least that many
     * entries.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Holds one "" per image at load time and a crop path once that slot is cropped, so it stays
     * index-aligned with imagePaths.
     */
    public ArrayList<String> cropedImagePaths = new ArrayList<>();
    public File tempDir;
    /**
     * Template JSON read from the file whose name contains "python"; it stays null when no such
     * file exists or it fails to parse.
     */
    public JSONObject js;
    public TextPickerResultReceiver textPickerReceiver;
    public LinearLayout nextLayout;
    /**
     * When true, the Next button goes straight to the share screen with the last exportPath. Any
     * change of images, music or texts sets it back to false.
     */
    public boolean waterMarkRemove = false;
    /**
     * Chooses watermark.png (true) or watermark_blanck.png (false) as the overlay input of the
     * next export.
     */
    public boolean waterMark = true;
    public boolean exportRequested;
    public String outPutFolderPath;
    public Handler time = new Handler();
    /**
     * Text items of the template, each with replace_key and replaced_value. applyTextReplacements
     * substitutes them, and the text picker broadcast can replace the whole array.
     */
    public JSONArray texts;
    /**
     * Start offset of the chosen music, passed to FFmpeg as -ss; "0" when no music is set or after
     * a cancelled pick.
     */
    public String secs = "0";
    public int second = 23;
    public String videoUrl = "";
    public LinearLayout liner_layout_main_facebook;
    public RelativeLayout relative_layout_facebook;
    public TextView textview_facebook_banner;
    public RelativeLayout relative_layout_google;
    public LinearLayout liner_layout_main_google;
    /**
     * Set whenever images, music or texts change. While true, the play button runs a new export
     * instead of toggling playback.
     */
    public boolean needRecreate = false;
    public Dialog dialog_creating_video;
    public String musicName = "";
    /**
     * Path of the user-picked music; empty means the template's own audio. It decides whether an
     * extra audio input, the "i" or "r" section, the "o" section and "-c:a copy" go into the
     * command.
     */
    public String fileNamePath = "";
    public LinearLayout cmp;
    public CardView editTheme;
    public TextView txt_change_music;
    public TextView textview_facebook_native;
    public NativeAdLayout native_ad_layout_facebook;
    public TemplateView template_view_google;
    public RecyclerView imageSelectionRecycler;
    public CardView playerParentCard;
    public ImageView backIcon;
    public FFmpeg videoEngine;
    public boolean rewardEarned = false;

    /**
     * Creates the banner view, attaches it to the Google container before loading, then hands it
     * to loadBanner.
     */
    public final void bannerFromGoogle(Context context, float widthPixels, float density) {

        AdView adView = new AdView(context);
        adView.setAdUnitId(AdHelper.bannerAdId);
        liner_layout_main_google.addView(adView);
        loadBanner(context, adView, widthPixels, density);
    }

    /**
     * Loads an adaptive banner whose listener swaps visibility. On failure both ad containers are
     * hidden and the text placeholder is shown; on success only the Google container stays
     * visible.
     */
    private void loadBanner(Context context, final AdView adView, float widthPixels, float density) {

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize(context, widthPixels, density);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                relative_layout_google.setVisibility(View.GONE);
                relative_layout_facebook.setVisibility(View.GONE);
                textview_facebook_banner.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {

                relative_layout_facebook.setVisibility(View.GONE);
                textview_facebook_banner.setVisibility(View.GONE);
                relative_layout_google.setVisibility(View.VISIBLE);
            }

        });
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize(Context context, float widthPixels, float desity) {

        // Converts the screen width from pixels to dp, truncating, since the adaptive size takes
        // dp; for example 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / desity);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the image chooser with request code 1, passing the current paths and the selected
     * paths plus the slot to replace. The result comes back in onActivityResult as the "arrays"
     * extra.
     */
    public void openImageSelector(final int posi) {

        VideoMakerActivity.this.selectedImageIndex = posi;
        Intent fvt = new Intent(VideoMakerActivity.this, VideoSelectImageActivity.class);
        fvt.putStringArrayListExtra("arrays", this.imagePaths);
        fvt.putStringArrayListExtra("pass", this.selectedImagePaths);
        fvt.putExtra("current", posi);
        startActivityForResult(fvt, 1);
    }

    /**
     * Builds the full FFmpeg argument list in a fixed order and runs it: "e" tokens, each image
     * input wrapped in its prefix and postfix, the static inputs, the watermark input, the
     * optional music input, then the sections m, i or r, g, c, optional o, d and s, and finally
     * the audio flags and output path. A missing JSON key, a null js or too few image paths throws
     * and ends in the outer catch.
     */
    public void startVideoExport() {

        // The pattern uses the 12-hour hour field plus the AM/PM marker, so the AM/PM text keeps
        // morning and afternoon times apart in the file name.
        String stamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        this.exportPath = PathUtils.getExportDir(this) + stamp + ".mp4";
        ArrayList<String> commandList = new ArrayList<>();

        try {
            // The "e" section comes first and only gets token expansion; texts are not substituted
            // here.
            JSONArray prialog = this.js.getJSONArray("e");
            if (prialog.length() != 0) {
                for (int a = 0; a < prialog.length(); a++) {
                    commandList.add(replacePythonTokens(prialog.getString(a)));
                }
            }

            // For each image entry the output is its prefix args, then the user's image at the
            // same index, then its postfix args. Three images give three groups, and
            // imagePaths.get(a) throws if the list is shorter than the array.
            JSONArray media = this.js.getJSONArray("images");

            for (int a = 0; a < media.length(); a++) {
                JSONObject object = media.getJSONObject(a);

                JSONArray arr = object.getJSONArray("prefix");
                if (arr.length() > 0) {
                    for (int b = 0; b < arr.length(); b++) {
                        commandList.add(arr.getString(b));
                    }
                }

                commandList.add(this.imagePaths.get(a));

                JSONArray object2 = object.getJSONArray("postfix");
                if (object2.length() > 0) {
                    for (int b = 0; b < object2.length(); b++) {
                        commandList.add(object2.getString(b));
                    }
                }
            }

            // Static inputs are files shipped inside the template folder, named by each entry's
            // "name" field.
            JSONArray jArray = this.js.getJSONArray("static_inputs");

            for (int a = 0; a < jArray.length(); a++) {

                JSONObject object = jArray.getJSONObject(a);
                JSONArray jb = object.getJSONArray("prefix");

                if (jb.length() > 0) {
                    for (int b = 0; b < jb.length(); b++) {
                        commandList.add(jb.getString(b));
                    }
                }

                // The folder is the template file name without its extension; for name "intro.zip"
                // the input becomes appDir + "intro" + separator + name. A name without a dot
                // makes substring throw, which ends in the outer catch.
                commandList.add(PathUtils.getAppDir(this) + this.name.substring(0, this.name.lastIndexOf(".")) + File.separator + object.getString("name"));

                JSONArray pb = object.getJSONArray("postfix");
                if (pb.length() > 0) {
                    for (int c = 0; c < pb.length(); c++) {
                        commandList.add(pb.getString(c));
                    }
                }
            }

            // The template folder is built from the zip URL's file name and stored in
            // outPutFolderPath. This must happen before the "i"/"r" sections run, because
            // applyTextReplacements fills {folder_path} from it.
            StringBuilder sb = new StringBuilder();
            sb.append(PathUtils.getAppDir(this));
            String fileNameOnly = PathUtils.getFileNameOnly(this.videodata.getZipUrl());
            sb.append(fileNameOnly.substring(0, fileNameOnly.lastIndexOf(".")));
            sb.append(File.separator);
            this.outPutFolderPath = sb.toString();
            if (this.waterMark) {
                sb.append("watermark.png");
            } else {
                sb.append("watermark_blanck.png");
            }
            commandList.add("-i");
            // A watermark bundled in the template folder takes priority; otherwise
            // prepareWatermarkFile supplies one generated in the app directory.
            if (new File(sb.toString()).exists()) {
                commandList.add(sb.toString());
            } else {
                commandList.add(prepareWatermarkFile());
            }

            // Placing -ss before -i makes FFmpeg seek within the music input itself, so the track
            // starts at the offset the music picker returned.
            if (!this.fileNamePath.isEmpty()) {
                commandList.add("-ss");
                commandList.add(this.secs);
                commandList.add("-i");
                commandList.add(this.fileNamePath);
            }

            JSONArray inputsJSON = this.js.getJSONArray("m");
            if (inputsJSON.length() != 0) {
                for (int a = 0; a < inputsJSON.length(); a++) {
                    commandList.add(replacePythonTokens(inputsJSON.getString(a)));
                }
            }

            // Only these two sections go through applyTextReplacements, so user text and
            // {folder_path} are substituted only here. "i" is used with custom music and "r"
            // without.
            if (!this.fileNamePath.isEmpty()) {
                inputsJSON = this.js.getJSONArray("i");
                if (inputsJSON.length() != 0) {
                    for (int a = 0; a < inputsJSON.length(); a++) {
                        commandList.add(applyTextReplacements(inputsJSON.getString(a)));
                    }
                }
            } else {
                inputsJSON = this.js.getJSONArray("r");
                if (inputsJSON.length() != 0) {
                    for (int a = 0; a < inputsJSON.length(); a++) {
                        commandList.add(applyTextReplacements(inputsJSON.getString(a)));
                    }
                }
            }

            inputsJSON = this.js.getJSONArray("g");
            if (inputsJSON.length() != 0) {
                for (int a = 0; a < inputsJSON.length(); a++) {
                    commandList.add(replacePythonTokens(inputsJSON.getString(a)));
                }
            }

            inputsJSON = this.js.getJSONArray("c");
            if (inputsJSON.length() != 0) {
                for (int a = 0; a < inputsJSON.length(); a++) {
                    commandList.add(replacePythonTokens(inputsJSON.getString(a)));
                }
            }

            // The "o" section is added only when a music input was added above.
            if (!this.fileNamePath.isEmpty()) {
                inputsJSON = this.js.getJSONArray("o");
                if (inputsJSON.length() != 0) {
                    for (int a = 0; a < inputsJSON.length(); a++) {
                        commandList.add(replacePythonTokens(inputsJSON.getString(a)));
                    }
                }
            }

            inputsJSON = this.js.getJSONArray("d");
            if (inputsJSON.length() != 0) {
                for (int a = 0; a < inputsJSON.length(); a++) {
                    commandList.add(replacePythonTokens(inputsJSON.getString(a)));
                }
            }

            inputsJSON = this.js.getJSONArray("s");
            if (inputsJSON.length() != 0) {
                for (int a = 0; a < inputsJSON.length(); a++) {
                    commandList.add(replacePythonTokens(inputsJSON.getString(a)));
                }
            }

            // Without custom music the audio stream is copied unchanged rather than re-encoded.
            if (this.fileNamePath.isEmpty()) {
                commandList.add("-c:a");
                commandList.add("copy");
            }

            // The global-header flag and then the output path must be last, since FFmpeg takes the
            // final bare argument as the output file.
            commandList.add("-flags");
            commandList.add("+global_header");
            commandList.add(this.exportPath);

            String[] arr = commandList.toArray(new String[commandList.size()]);

            try {
                // The engine runs the command asynchronously and reports through
                // VideoExportCallback. The progress dialog is shown and preview playback
                // paused only after the call has been made.
                videoEngine.execute(arr, new VideoExportCallback(this));
            } catch (Exception e) {
                e.toString();
            }

            dialog_creating_video.show();
            pausePlayback();

        } catch (Throwable e) {
            // Reached for any JSON, index or substring failure while building the list; no command
            // is run and the dialog is not shown.
            Toast.makeText(this, "Video Not Created", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the path of a watermark PNG in the app directory root, reusing the file once it
     * exists. Otherwise it writes the chosen drawable scaled to 80x80 and returns the path.
     */
    public final String prepareWatermarkFile() {

        StringBuilder sb = new StringBuilder();
        sb.append(PathUtils.getAppDir(this));

        if (this.waterMark) {
            sb.append("watermark.png");
        } else {
            sb.append("watermark_blanck.png");
        }

        File file = new File(sb.toString());
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        Bitmap bm;
        if (waterMark) {
            // The cast needs the drawable to be a bitmap drawable; if it is not, the exception
            // propagates to startVideoExport's catch.
            bm = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable(R.drawable.watermark)).getBitmap(), 80, 80, false);
        } else {
            bm = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable(R.drawable.watermark_blanck)).getBitmap(), 80, 80, false);
        }

        try {
            FileOutputStream output = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned even when writing failed in the catch above.
        return file.getAbsolutePath();
    }

    /**
     * Expands four fixed tokens, then each text item's replace_key into its replaced_value, and
     * finally {pythonf}. For example, with a text item whose replace_key is "{t1}" and
     * replaced_value is "Hi", "text='{t1}'" becomes "text='Hi'". {folder_path} is replaced inside
     * the loop, so it stays unexpanded when texts is null or empty.
     */
    public final String applyTextReplacements(String v) {

        String pythoncomplex = v.replace("{pythoncomplex}", "filter_complex");
        pythoncomplex = pythoncomplex.replace("{pythonmerge}", "alphamerge");
        pythoncomplex = pythoncomplex.replace("{pythono}", "overlay");
        pythoncomplex = pythoncomplex.replace("{pythonz}", "zoom");
        if (this.texts != null) {
            for (int i = 0; i < this.texts.length(); i++) {
                try {
                    JSONObject object = this.texts.getJSONObject(i);
                    // Replacements apply in array order to the running string, so a later key can
                    // also match text inserted by an earlier value.
                    pythoncomplex = pythoncomplex.replace(object.getString("replace_key"), object.getString("replaced_value"));
                    pythoncomplex = pythoncomplex.replace("{folder_path}", outPutFolderPath);
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                }
            }
        }
        return pythoncomplex.replace("{pythonf}", "fade");
    }

    // Expands the template's placeholder tokens into FFmpeg arguments.
    public String replacePythonTokens(String r) {

        String pythoncomplex = r.replace("{pythoncomplex}", "filter_complex");
        pythoncomplex = pythoncomplex.replace("{pythonmerge}", "alphamerge");
        pythoncomplex = pythoncomplex.replace("{pythono}", "overlay");
        pythoncomplex = pythoncomplex.replace("{pythonz}", "zoom");
        pythoncomplex = pythoncomplex.replace("{pythonf}", "fade");
        pythoncomplex = pythoncomplex.replace("{system}", "-filter_complex");
        pythoncomplex = pythoncomplex.replace("{systembeta}", "alphamerge");
        pythoncomplex = pythoncomplex.replace("{sarlog}", "setsar");
        pythoncomplex = pythoncomplex.replace("{alphaversion}", "zoompan");
        pythoncomplex = pythoncomplex.replace("{scancode}", "fade");
        pythoncomplex = pythoncomplex.replace("{syscon}", "concat");
        pythoncomplex = pythoncomplex.replace("{logdash}", "overlay");
        pythoncomplex = pythoncomplex.replace("{dashcode}", "-map");
        return pythoncomplex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed music pick clears the picked music and its offset; a cancelled
        // image or crop pick keeps it.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == CALL_CHANGE_MAKING) {
                this.fileNamePath = "";
                this.secs = "0";
            }
            return;
        }
        // Image chooser result: the returned list replaces imagePaths and each entry is written
        // into the adapter position with the same index. The adapter's list must already have that
        // many slots, or set throws.
        if (requestCode == 1) {
            // After this, imagePaths refers to the returned list while the adapter keeps the list
            // it was given in onPostExecute, updated element by element below.
            this.imagePaths = data.getStringArrayListExtra("arrays");
            if (this.imagePaths.size() > 0) {
                for (int i = 0; i < this.imagePaths.size(); i++) {
                    ImageSelectionAdapter imageSelectionAdapter = this.imageAdapter;
                    String path = this.imagePaths.get(i);
                    imageSelectionAdapter.paths.set(i, path);
                    imageSelectionAdapter.notifyItemRangeChanged(i, 1);
                }
            }

            // Forces the next play tap to re-export and requires the watermark prompt again.
            needRecreate = true;
            waterMarkRemove = false;
        } else if (requestCode == CALL_CHANGE_MAKING) {

            // Music picker result: savePath becomes the extra audio input and startTime its -ss
            // offset; the label shows only the file name.
            this.fileNamePath = data.getStringExtra("savePath");
            this.secs = data.getStringExtra("startTime");
            this.musicName = new File(this.fileNamePath).getName();
            txt_change_music.setText(this.musicName);
            needRecreate = true;
            waterMarkRemove = false;

        } else {
            // Any other request code is treated as a crop result. Without a "cropUrl" extra
            // nothing changes, and a crop does not set needRecreate.
            String cropImageUrl = data.getStringExtra("cropUrl");
            if (cropImageUrl != null) {
                File image = new File(cropImageUrl);
                // The media-scanner broadcast lets the gallery index the new cropped file.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(image));
                sendBroadcast(intent);

                this.cropedImagePaths.set(selectedImageIndex, cropImageUrl);
                ImageSelectionAdapter imageSelectionAdapter = this.imageAdapter;
                int i = selectedImageIndex;
                imageSelectionAdapter.paths.set(i, cropImageUrl);
                imageSelectionAdapter.notifyItemRangeChanged(i, 1);
            }
        }
    }

    /**
     * Stops and releases the player before finishing; super.onBackPressed is not called, and
     * finish() alone closes the screen.
     */
    @Override
    public void onBackPressed() {
        playTapSound();
        pausePlayback();
        if (this.player != null) {
            player.setPlayWhenReady(false);
            player.stop(false);
            player.release();
        }
        finish();
    }

    /**
     * Order matters here: the layout is inflated before the views are looked up, and currentVideo
     * must already be set, since getWidth and getUrl are called on it directly.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_video_maker);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        txt_change_music = findViewById(R.id.txt_change_music);
        imageSelectionRecycler = findViewById(R.id.rv_image_selection);
        playerParentCard = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        pauseOverlay = findViewById(R.id.rl_video_preview);
        tabNameText = findViewById(R.id.tab_name);
        backImage = findViewById(R.id.backImage);
        fullPlayerButton = findViewById(R.id.bt_full_player);
        backIcon = findViewById(R.id.ib_icon_back);
        nextLayout = findViewById(R.id.cv_next);

        editTheme = findViewById(R.id.edit_theme);
        editTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iap = new Intent(VideoMakerActivity.this, TextPickerActivity.class);
                iap.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                iap.putExtra("TextJSON", texts.toString());
                startActivity(iap);
            }
        });

        VideoData videoData = VideoPlayerActivity.currentVideo;
        this.videodata = videoData;
        int width = videoData.getWidth();
        this.videoUrl = this.videodata.getUrl();
        // The progress dialog cannot be dismissed by back or outside taps; only the cancel view's
        // listener and ProgressDismissListener handle it.
        this.dialog_creating_video = new Dialog(this, R.style.AppTheme);
        this.dialog_creating_video.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_creating_video, null);
        dialog_creating_video.setContentView(dialogView);
        dialog_creating_video.setCancelable(false);

        this.progressText = dialogView.findViewById(R.id.progressText);
        this.progressText.setText("0%");
        progressBar = dialogView.findViewById(R.id.circleView);
        progressBar.setProgress(0);

        dialog_creating_video.setOnDismissListener(new ProgressDismissListener(this));

        textview_facebook_native = dialogView.findViewById(R.id.text_view_facebook_native);
        native_ad_layout_facebook = dialogView.findViewById(R.id.native_ad_layout_facebook);
        template_view_google = dialogView.findViewById(R.id.template_view_google);

        RelativeLayout tvDialogCancel = dialogView.findViewById(R.id.tvDialogCancel);
        tvDialogCancel.setOnClickListener(new ExportCancelClickListener(this));

        // Both native ad containers start hidden with the placeholder text showing; the ad
        // listeners decide what to reveal once loading finishes.
        if (AdHelper.isNetworkAvailable(VideoMakerActivity.this)) {
            template_view_google.setVisibility(View.GONE);
            native_ad_layout_facebook.setVisibility(View.GONE);
            textview_facebook_native.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(VideoMakerActivity.this, AdHelper.nativeAdUnitId)
                    .forUnifiedNativeAd(new MakerNativeAdListener(VideoMakerActivity.this))
                    .withAdListener(new VideoMakerAdListener(VideoMakerActivity.this))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            template_view_google.setVisibility(View.GONE);
            native_ad_layout_facebook.setVisibility(View.GONE);
            textview_facebook_native.setVisibility(View.GONE);
        }

        imageSelectionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty; LoadImagesTask fills it in onPostExecute after the folder
        // scan.
        this.imageAdapter = new ImageSelectionAdapter(this, PathUtils.getFileNameOnly(this.videodata.getZipUrl()), new ImageSelectionCallback(VideoMakerActivity.this));
        imageSelectionRecycler.setAdapter(this.imageAdapter);
        new LoadImagesTask().execute();

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTapSound();

                // Tapping Next clears needRecreate, so a later play tap toggles playback until
                // something changes again.
                needRecreate = false;
                // With the watermark already removed, the last export is shared directly and
                // currentVideo is cleared. Otherwise the user chooses between exporting with the
                // watermark and watching a rewarded ad.
                if (waterMarkRemove) {
                    currentVideo = null;
                    progressBar.setProgress(0);
                    final Intent intent = new Intent(VideoMakerActivity.this, VideoShareActivity.class);
                    intent.putExtra("new", 1);
                    intent.putExtra(AdHelper.videoPathKey, exportPath);
                    startActivity(intent);
                } else {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoMakerActivity.this);
                    alertDialogBuilder.setTitle("Remove Watermark!");
                    alertDialogBuilder.setMessage("Watch Video to remove watermark from video");
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Export", new ExportWithWatermarkListener(VideoMakerActivity.this));
                    alertDialogBuilder.setNegativeButton("Watch", new RewardedAdClickListener(VideoMakerActivity.this));
                    alertDialogBuilder.create().show();
                }

            }
        });

        this.tabNameText.setText(R.string.tap_to_play);
        this.backImage.setBackgroundResource(R.drawable.play_button);

        this.fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTapSound();
                // With pending changes the play button re-exports with the watermark instead of
                // playing the stale preview.
                if (!needRecreate) {
                    togglePlayback();
                } else {
                    waterMark = true;
                    progressBar.setProgress(0);
                    startVideoExport();
                }

            }
        });

        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTapSound();
                VideoMakerActivity.this.onBackPressed();
            }
        });

        // Loads the engine binary once at creation so later execute calls can run; both load
        // outcomes and an unsupported device are ignored here.
        this.videoEngine = FFmpeg.getInstance(this);
        try {
            this.videoEngine.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess() {

                }
            });
        } catch (FFmpegNotSupportedException ignored) {
        }

        cmp = findViewById(R.id.ll_change_music);
        // Clears temporary audio left by an earlier session before any music is chosen.
        if (StorageUtils.tempAudioDir.exists()) {
            StorageUtils.deleteRecursive(StorageUtils.tempAudioDir);
        }
        cmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no custom music the song picker opens directly. Otherwise a dialog offers
                // cancel, change music, or going back to the default audio.
                if (fileNamePath.isEmpty()) {
                    if (waterMarkRemove) {
                        waterMarkRemove = false;
                    }
                    final Intent dv = new Intent(VideoMakerActivity.this, AllSongActivity.class);
                    dv.putExtra("videoSecond", videodata.getVideoSecond());
                    startActivityForResult(dv, CALL_CHANGE_MAKING);
                } else {
                    final Dialog dialog = new Dialog(VideoMakerActivity.this, R.style.AppTheme);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_change_music, null);
                    dialog.setContentView(dialogView);
                    RelativeLayout cancel = dialogView.findViewById(R.id.tvDialogCancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            if (StorageUtils.tempAudioDir.exists()) {
                                StorageUtils.deleteRecursive(StorageUtils.tempAudioDir);
                            }
                        }
                    });
                    LinearLayout ll_change_music = dialogView.findViewById(R.id.ll_change_music_dialog);
                    ll_change_music.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            if (waterMarkRemove) {
                                waterMarkRemove = false;
                            }
                            if (StorageUtils.tempAudioDir.exists()) {
                                StorageUtils.deleteRecursive(StorageUtils.tempAudioDir);
                            }

                            final Intent dv = new Intent(VideoMakerActivity.this, AllSongActivity.class);
                            dv.putExtra("videoSecond", videodata.getVideoSecond());
                            startActivityForResult(dv, CALL_CHANGE_MAKING);
                        }
                    });
                    LinearLayout ll_default_music = dialogView.findViewById(R.id.ll_default_dialog);
                    ll_default_music.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going back to the default audio clears the music fields and
                            // immediately re-exports with the watermark using the template's own
                            // audio.
                            dialog.cancel();
                            fileNamePath = "";
                            musicName = "";
                            needRecreate = true;
                            txt_change_music.setText("Change Music");
                            waterMark = true;
                            progressBar.setProgress(0);
                            startVideoExport();
                        }
                    });
                    dialog.show();
                }
            }
        });

        textPickerReceiver = new TextPickerResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Text picker results arrive as this broadcast and are handled by
        // TextPickerResultReceiver.
        intentFilter.addAction("com.example.videomaster.BR_NEW_IMAGE_CHANGE");
        // On API 33 and later a runtime receiver must declare whether it is exported. The constant
        // is passed numerically so that this compiles against older SDKs. The receiver is
        // unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(textPickerReceiver, intentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(textPickerReceiver, intentFilter);
        }

        // Screen metrics give the pixel width and density that the adaptive banner size needs.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        try {
            textview_facebook_banner = findViewById(R.id.text_view_facebook_banner);
            relative_layout_facebook = findViewById(R.id.relative_layout_facebook);
            liner_layout_main_facebook = findViewById(R.id.liner_layout_main_facebook);

            relative_layout_google = findViewById(R.id.relative_layout_google);
            liner_layout_main_google = findViewById(R.id.liner_layout_main_google);
            // Both branches show the text placeholder; only with a network is a Google banner
            // requested, and its listener then adjusts visibility.
            if (AdHelper.isNetworkAvailable(this)) {
                textview_facebook_banner.setVisibility(View.VISIBLE);
                relative_layout_facebook.setVisibility(View.GONE);
                bannerFromGoogle(VideoMakerActivity.this, outMetrics.widthPixels, outMetrics.density);
            } else {
                textview_facebook_banner.setVisibility(View.VISIBLE);
                relative_layout_facebook.setVisibility(View.GONE);
                relative_layout_google.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops pending work on all three handlers and unregisters the receiver that onCreate
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        this.time.removeCallbacksAndMessages(null);
        this.handlercache.removeCallbacksAndMessages(null);
        unregisterReceiver(this.textPickerReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode != this.REQUESTCODEFOR_PERMISSION) {
            return;
        }

        // A value of 0 is PackageManager.PERMISSION_GRANTED; when granted, the image selector
        // reopens at the remembered slot.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            openImageSelector(currentPlayingImageIndex);
        } else {
            Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Accepts only intents whose IsTextPicker extra is true. Their TextValues JSON replaces texts
     * and marks the video for re-export. If parsing fails, the exception occurs before the flags
     * are set, so texts, needRecreate and waterMarkRemove stay as they were.
     */
    public class TextPickerResultReceiver extends BroadcastReceiver {
        public TextPickerResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (!(intent.getBooleanExtra("IsTextPicker", false)))
                    return;
                try {
                    VideoMakerActivity.this.texts = new JSONArray(intent.getStringExtra("TextValues"));
                    VideoMakerActivity.this.needRecreate = true;
                    VideoMakerActivity.this.waterMarkRemove = false;
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                }

            }
        }
    }

    /**
     * Reads the template folder on a background thread, then updates the player, the image strip
     * and texts on the main thread in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            VideoMakerActivity.this.name = PathUtils.getFileNameOnly(VideoMakerActivity.this.videodata.getZipUrl());
            VideoMakerActivity.this.second = VideoMakerActivity.this.videodata.getVideoSecond();
            // The folder is the app directory plus the zip file name without its extension. If the
            // folder is missing, the lists stay empty, js stays null and videoUrl keeps the remote
            // URL.
            VideoMakerActivity.this.tempDir = new File(PathUtils.getAppDir(VideoMakerActivity.this) + VideoMakerActivity.this.name.substring(0, VideoMakerActivity.this.name.lastIndexOf(".")));
            if (!VideoMakerActivity.this.tempDir.exists()) {
                return null;
            }
            // Files are matched in this order: exact name "output.mp4", then names containing
            // "img_", then names containing "python". A name matching two patterns takes the first
            // branch only. File.listFiles guarantees no order.
            for (File file : VideoMakerActivity.this.tempDir.listFiles()) {

                if (file.getName().equals("output.mp4")) {
                    VideoMakerActivity.this.videoUrl = file.getAbsolutePath();
                } else if (file.getName().contains("img_")) {
                    VideoMakerActivity.this.imagePaths.add(file.getAbsolutePath());
                    VideoMakerActivity.this.selectedImagePaths.add(file.getAbsolutePath());
                    VideoMakerActivity.this.cropedImagePaths.add("");
                } else if (file.getName().contains("python")) {
                    try {
                        VideoMakerActivity.this.js = new JSONObject(new String(Files.readAllBytes(file.toPath())));
                    } catch (Throwable e) {
                        Log.getStackTraceString(e);
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (VideoMakerActivity.this.videodata.getWidth() == 540) {
                VideoMakerActivity.this.playerParentCard.setVisibility(View.VISIBLE);
            } else {
                VideoMakerActivity.this.playerParentCard.setVisibility(View.VISIBLE);
            }

            // Plays the local output.mp4 when the scan found it, otherwise the template's URL.
            VideoMakerActivity.this.initializePlayer(VideoMakerActivity.this.videoUrl);
            if (VideoMakerActivity.this.imagePaths.size() > 0) {
                // imagePaths and selectedImagePaths are both reversed, so they keep the same
                // order. cropedImagePaths holds only "" at this point, so its order does not
                // matter.
                Collections.reverse(VideoMakerActivity.this.imagePaths);
                ImageSelectionAdapter adapter = VideoMakerActivity.this.imageAdapter;
                adapter.paths = VideoMakerActivity.this.imagePaths;
                adapter.notifyDataSetChanged();
            }

            if (VideoMakerActivity.this.selectedImagePaths.size() > 0) {
                Collections.reverse(VideoMakerActivity.this.selectedImagePaths);
            }

            try {
                // js is null when no template JSON was found; texts then stays unset.
                if (VideoMakerActivity.this.js != null) {
                    // texts comes from the template's "texts" array; a missing key is caught and
                    // leaves texts null, which keeps the edit-text button hidden.
                    VideoMakerActivity.this.texts = VideoMakerActivity.this.js.getJSONArray("texts");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray textArray = VideoMakerActivity.this.texts;
            if (textArray != null) {
                VideoMakerActivity.this.editTheme.setVisibility(View.VISIBLE);
                int i = 0;
                while (i < VideoMakerActivity.this.texts.length()) {

                    try {
                        // Each text starts with an empty replaced_value and zeroed date and time
                        // fields. Until the picker sends values, applyTextReplacements turns every
                        // replace_key into an empty string.
                        VideoMakerActivity.this.texts.getJSONObject(i).put("replaced_value", "");
                        VideoMakerActivity.this.texts.getJSONObject(i).put("date", 0);
                        VideoMakerActivity.this.texts.getJSONObject(i).put("month", 0);
                        VideoMakerActivity.this.texts.getJSONObject(i).put("year", 0);
                        VideoMakerActivity.this.texts.getJSONObject(i).put("hour", 0);
                        VideoMakerActivity.this.texts.getJSONObject(i).put("minutes", 0);


                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    i++;
                }
            }
        }
    }
}
