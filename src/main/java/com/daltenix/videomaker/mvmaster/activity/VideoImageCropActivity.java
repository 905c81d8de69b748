/*
 * Lets the user fit one image of the current video template to the template's size, either by
 * cropping it to the template's aspect ratio or by showing it whole over a blurred copy of itself.
 * onCreate reads the image and index from the intent and the size from currentVideo, builds the
 * CropInfo, decodes the bitmap and sizes the blur frame before the first updateCropMode call.
 * updateCropMode swaps between the crop view and the blur frame. The done button snapshots
 * whichever one cropMode selects, saves it as a PNG and returns its path through finishWithCrop. A
 * banner ad is requested only when the network is available.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import app.ads.VideoPlayerActivity;
import app.image.BlurBuilder;
import app.image.CropInfo;
import app.statussaver.ui.AdHelper;
import app.statussaver.ui.TransformTouchListener;
import app.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoImageCropActivity extends VideoPlayerActivity {
    public VideoData videoData;
    public int index;

    public String imagePath;

    public TextView facebookBannerText;
    public RelativeLayout googleLayout;
    public LinearLayout googleMainLayout;
    public RelativeLayout facebookLayout;
    public LinearLayout facebookMainLayout;
    public AppCompatTextView cropButton,fullButton;
    public ImageView backButton;
    public ImageCropView cropView;
    public ImageView doneButton;
    public Bitmap originalBitmap;
    public Bitmap croppedBitmap;
    public CropInfo cropInfo;
    public ImageView bgImageView;
    public FrameLayout blurLayout;
    public LinearLayout fullLayout;
    public LinearLayout.LayoutParams blurLayoutParams;

    public ImageView imageView;
    public Uri imageUri;
    public int imageWidth, imageHeight;
    public ProgressBar progressBar3;
    public boolean cropMode = true;

    /**
     * The ad view is added to googleMainLayout before it loads, and the listener decides which
     * placeholder stays visible. The adaptive size takes a width in dp, so pixels are divided by
     * density: 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    public final void loadAdBanner(Context activity, float adWidth, float density) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AdHelper.bannerAdId);
        this.googleMainLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / density));
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // On success only the Google layout is visible; on failure both layouts hide and
                // only the banner text remains.
                VideoImageCropActivity.this.facebookLayout.setVisibility(View.GONE);
                VideoImageCropActivity.this.facebookBannerText.setVisibility(View.GONE);
                VideoImageCropActivity.this.googleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                VideoImageCropActivity.this.googleLayout.setVisibility(View.GONE);
                VideoImageCropActivity.this.facebookLayout.setVisibility(View.GONE);
                VideoImageCropActivity.this.facebookBannerText.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Needs imagePath, cropInfo, imageUri, imageWidth, imageHeight and originalBitmap set first,
     * since every call reads them. Both buttons get the plain border background, then the selected
     * one gets the highlighted background and white text.
     */
    public void updateCropMode(boolean typeMode){
        fullButton.setBackgroundResource(R.drawable.rect_black_15dp_corner_2dp_border_background);
        cropButton.setBackgroundResource(R.drawable.rect_black_15dp_corner_2dp_border_background);

        if(typeMode){
            cropButton.setTextColor(getResources().getColor(R.color.white));
            fullButton.setTextColor(getResources().getColor(R.color.black));
            cropButton.setBackgroundResource(R.drawable.rect_primary_18dp_corner_5dp_space_background);

            cropView.setVisibility(View.VISIBLE);
            fullLayout.setVisibility(View.GONE);

            // Entering crop mode reloads the file into the crop view and reapplies the template's
            // aspect ratio.
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(cropInfo.width, cropInfo.height);
        }
        else {
            fullButton.setTextColor(getResources().getColor(R.color.white));
            cropButton.setTextColor(getResources().getColor(R.color.black));
            fullButton.setBackgroundResource(R.drawable.rect_primary_18dp_corner_5dp_space_background);

            cropView.setVisibility(View.GONE);
            fullLayout.setVisibility(View.VISIBLE);

            // Full mode replaces the screen-fitted size that onCreate gave blurLayout with the
            // template's raw width and height in pixels.
            LinearLayout.LayoutParams blurLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            blurLayout.setLayoutParams(blurLayoutParams);

            bgImageView.setImageURI(imageUri);
            Context applicationContext = getApplicationContext();

            BlurBuilder blurBuilder = new BlurBuilder(applicationContext);
            blurBuilder.bitmap = originalBitmap;
            // blur radius is capped at 15
            float radius = blurBuilder.maxRadius;
            float limit = 15.0f;
            // If maxRadius is 25, radius becomes 15; if it is 10, it stays 10.
            if (limit < radius) {
                radius = limit;
            }
            blurBuilder.radius = radius;
            blurBuilder.blurAsync = true;
            boolean runAsync = true;
            if (runAsync) {
                // This local exists only inside the block, so the imageView used after the if/else
                // is the field, the front image view.
                ImageView imageView = bgImageView;
                blurBuilder.new BlurTask(blurBuilder, imageView).execute(new Void[0]);
            } else {
                try {
                    bgImageView.setImageBitmap(blurBuilder.blur());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // The unblurred image sits in front of the blurred background at the template's size;
            // what is saved later is this frame as it is drawn.
            imageView.setImageURI(imageUri);
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            imageView.setLayoutParams(imageLayoutParams);
        }
    }

    /**
     * Draws the view, with its children, into a bitmap of its size.
     */
    public static Bitmap viewToBitmap(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // yet yields a blank 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the app's own files folder and gives its path.
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
        // A fixed name overwrites the earlier file, so a second save for the same index, for
        // example image3.png, replaces the first.
        File file = new File(context.getFilesDir(), fileName);
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            // On an IOException the trace is only printed, and the path is returned anyway.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public void finishWithCrop(String url, boolean isCancelled){
        // Hiding the done button removes it from touch while the result is set and the activity
        // finishes.
        doneButton.setVisibility(View.GONE);
        progressBar3.setVisibility(View.VISIBLE);

        Intent i = new Intent();
        // A cancelled result carries no "cropUrl" extra; a successful one carries the saved file's
        // path.
        int code = RESULT_OK;
        if (isCancelled) {
            code = RESULT_CANCELED;
        } else {
            i.putExtra("cropUrl", url);
        }

        setResult(code, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        playTapSound();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        cropButton = findViewById(R.id.btnCrop);

        fullButton =findViewById(R.id.btnFull);
        backButton =findViewById(R.id.imgBack);
        cropView = findViewById(R.id.imgCropView);
        doneButton = findViewById(R.id.imgDone);
        progressBar3 = findViewById(R.id.progress_crop);
        imageView =findViewById(R.id.imgView);
        findViewById(R.id.imgView).setOnTouchListener(new TransformTouchListener());
        bgImageView =findViewById(R.id.imgViewBg);
        blurLayout = findViewById(R.id.layoutBlur);
        fullLayout =findViewById(R.id.layoutFull);

        // currentVideo comes from VideoPlayerActivity and gives the target width and height used
        // for both modes.
        videoData = currentVideo;
        index = getIntent().getIntExtra("index", 0);
        // The "mUrl" extra must be present, because Uri.parse throws on null.
        imageUri = Uri.parse(getIntent().getStringExtra("mUrl"));

        imageHeight = videoData.getHeight();
        imageWidth = videoData.getWidth();

        try {
            String fileName = PathUtils.getFileNameOnly(videoData.getZipUrl());
            final File folderFile = new File(PathUtils.getAppDir(this) + fileName.substring(0, fileName.lastIndexOf(".")));
            if (folderFile.exists()) {
                for (File imgPath : folderFile.listFiles()) {
                    if ((imgPath.getName().contains("img_"))) {
                        break;
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The index from the intent names the output file, so index 3 is saved as image3.png.
        cropInfo = new CropInfo(imageHeight, "image" + index + ".png", imageWidth);
        // decodeFile and setImageFilePath both read this string as a file path, so "mUrl" is
        // expected to hold a plain path; if decoding fails, originalBitmap is null.
        imagePath = imageUri.toString();
        BitmapFactory.Options dOptions = new BitmapFactory.Options();
        originalBitmap = BitmapFactory.decodeFile(imagePath, dOptions);
        // The cast requires blurLayout to sit inside a LinearLayout.
        blurLayoutParams = (LinearLayout.LayoutParams) blurLayout.getLayoutParams();

        // These are the system's display metrics, in pixels.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width, height;
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // The longer screen side is kept and the other side follows cropInfo's ratio, with integer
        // division. On a 1080x2340 portrait screen with cropInfo 720 wide and 1280 high, the
        // height is 2340 and the width is 720*2340/1280 = 1316.
        if (width >= height) {
            blurLayoutParams.width = width;
            blurLayoutParams.height = (width * cropInfo.height) / cropInfo.width;
        } else {
            blurLayoutParams.width = (cropInfo.width * height) / cropInfo.height;
            blurLayoutParams.height = height;
        }

        new StringBuilder().append("Width : ").append(imageWidth).append("\tHeight : ").append(width);
        new StringBuilder().append("Width : ").append(cropInfo.width).append("\tHeight : ").append(cropInfo.height)
                .append("\nF_Width : ").append(blurLayoutParams.width).append("\tF_Height : ").append(blurLayoutParams.height);

        blurLayout.setLayoutParams(blurLayoutParams);

        // cropMode starts true, so the screen opens in crop mode.
        updateCropMode(cropMode);

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                cropMode = true;
                updateCropMode(true);
            }
        });

        fullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                cropMode = false;
                updateCropMode(false);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                // In crop mode the crop view's selection is saved. Otherwise blurLayout is drawn
                // with its blurred background and the front image as they stand.
                croppedBitmap = cropMode ? cropView.getCroppedImage() : viewToBitmap(blurLayout);
                finishWithCrop(saveBitmap(VideoImageCropActivity.this, cropInfo.fileName, croppedBitmap), false);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                onBackPressed();
            }
        });

        String fileName = cropInfo.fileName;
        // The window's display width in pixels, with its density, sizes the adaptive banner.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display.getMetrics(displayMetrics2);
        try {
            facebookBannerText = findViewById(R.id.text_view_facebook_banner);
            facebookLayout = findViewById(R.id.relative_layout_facebook);
            facebookMainLayout = findViewById(R.id.liner_layout_main_facebook);
            googleLayout = findViewById(R.id.relative_layout_google);
            googleMainLayout = findViewById(R.id.liner_layout_main_google);
            if (AdHelper.isNetworkAvailable(this)) {

                // The banner text shows while the request runs; the ad listener then hides it on
                // success or keeps it on failure.
                facebookBannerText.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                VideoImageCropActivity.this.loadAdBanner(VideoImageCropActivity.this, (float) displayMetrics2.widthPixels, displayMetrics2.density);

            } else {
                // Without a network no ad is requested, and only the banner text stays visible.
                facebookBannerText.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                googleLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
