/*
 * Drives the template-editing screens under Robolectric: the picker that groups device images into
 * albums and fills template slots from crops, the crop screen that saves at the template's ratio
 * or size, and the text picker that transforms typed values and broadcasts them. Setup installs a
 * two-row media cursor and sets the static VideoPlayerActivity.currentVideo to a 320x160 template,
 * which is where the crop tests get their expected sizes.
 */
package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.Catalogue;
import com.daltenix.videomaker.mvmaster.MediaRows;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.text.TextPickerActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.VideoPlayerActivity;
import app.home.adapters.SelectedImageAdapter;
import app.util.ImageProjection;

@RunWith(RobolectricTestRunner.class)
public class EditTemplateTest {
    /**
     * Path of the 200x100 PNG in the Camera bucket; intent extras from the picker and cropper are
     * compared against it.
     */
    File camera;

    @Before
    public void device() throws Exception {
        Catalogue.host();
        camera = image("camera.png", 200, 100);
        // Rows follow ImageProjection.columns in order and differ after the MIME type only in the
        // fourth value, 20 for camera.png and 30 for shot.png; the picker test expects shot.png,
        // the row with 30, to be listed first.
        MatrixCursor rows = new MatrixCursor(ImageProjection.columns);
        rows.addRow(new Object[]{camera.getPath(), "Camera", "image/png", 20L, 0f, 0f, 100L});
        rows.addRow(new Object[]{image("shot.png", 50, 50).getPath(), "Screenshots", "image/png", 30L, 0f, 0f, 100L});
        MediaRows.install(rows, null);
        VideoData video = new VideoData();
        video.setWidth(320);
        video.setHeight(160);
        video.setZipUrl("http://host/birthday.zip");
        // Static and read by the crop screen, so the 2:1 ratio and the 320 by 160 full frame
        // asserted below both come from here; change them together.
        VideoPlayerActivity.currentVideo = video;
    }

    /**
     * Writes a blank ARGB bitmap of the given size as PNG into the cache dir, so the screens
     * decode a real image.
     */
    static File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void thePickerGroupsDeviceImagesAndFillsTheSlotsFromCrops() {
        ArrayList<String> slots = new ArrayList<>(Arrays.asList("/t/img_1.png", "/t/img_2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSelectImageActivity.class);
        intent.putStringArrayListExtra("arrays", slots);
        intent.putStringArrayListExtra("pass", slots);
        VideoSelectImageActivity picker = Robolectric.buildActivity(VideoSelectImageActivity.class, intent).setup().get();
        // Entry 0 is the combined album holding both rows; the total of 3 is that entry plus one
        // for each bucket name, Camera and Screenshots.
        assertEquals("All Images", picker.AllData.get(0).getName());
        assertEquals(2, picker.AllData.get(0).getAlbumFiles().size());
        assertEquals("shot.png", new File(picker.AllData.get(0).getAlbumFiles().get(0).getPath()).getName());
        assertEquals(3, picker.AllData.size());

        picker.folderClick.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, picker.folderRecycler.getVisibility());
        String folder = picker.AllData.get(1).getName();
        // Picking album 1 narrows the grid to its single image and puts its name in the title.
        picker.folderRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(folder, picker.albumName.getText().toString());
        assertEquals(1, picker.imageAdapter.getItemCount());
        // The grid is pointed back at the combined list so that position 1 is camera.png, after
        // shot.png.
        picker.imageAdapter.files = picker.AllData.get(0).getAlbumFiles();
        picker.imageAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = picker.findViewById(R.id.rv_image_list);
        // With both slots empty, tapping an image starts the crop for slot 0; the returned cropUrl
        // fills slot 0 and SelectedImageAdapter.position moves on to 1, the next slot.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected).performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(camera.getPath(), crop.getStringExtra("mUrl"));
        assertEquals(0, crop.getIntExtra("index", -1));
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropUrl", "/t/crop0.png"));
        assertEquals("/t/crop0.png", picker.imageList.get(0));
        assertEquals(1, SelectedImageAdapter.position);

        // The result keeps slot order: the crop in slot 0, the untouched template path in slot 1.
        picker.nextLayout.performClick();
        assertEquals(Arrays.asList("/t/crop0.png", "/t/img_2.png"), shadowOf(picker).getResultIntent().getStringArrayListExtra("arrays"));
    }

    @Test
    public void theCropIsSavedAtTheTemplateRatioAndReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImageCropActivity.class);
        intent.putExtra("mUrl", camera.getPath());
        // The index is carried into the saved name, so index 2 gives a name ending image2.png.
        intent.putExtra("index", 2);
        VideoImageCropActivity crop = Robolectric.buildActivity(VideoImageCropActivity.class, intent).setup().get();
        crop.doneButton.performClick();
        String saved = shadowOf(crop).getResultIntent().getStringExtra("cropUrl");
        assertTrue(saved.endsWith("image2.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved);
        // With the template at 320x160 the crop is cut at 2:1, so width is twice height whatever
        // its absolute size.
        assertEquals(2 * bitmap.getHeight(), bitmap.getWidth());
    }

    @Test
    public void theFullModeSavesTheWholeFrameAtTheTemplateSize() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImageCropActivity.class);
        intent.putExtra("mUrl", camera.getPath());
        VideoImageCropActivity crop = Robolectric.buildActivity(VideoImageCropActivity.class, intent).setup().get();
        // Full mode takes effect through the main looper, hence the idle before Done; the saved
        // frame is then exactly 320 by 160.
        crop.fullButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        crop.doneButton.performClick();
        Bitmap bitmap = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
        assertEquals(320, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
    }

    @Test
    public void typedTextsAreTransformedAndBroadcastToTheMaker() throws Exception {
        JSONArray texts = new JSONArray("[{\"replace_key\":\"{a}\",\"replaced_value\":\"\",\"type\":\"text\",\"label\":\"Name\",\"text_transform\":\"capitalize\"},"
                + "{\"replace_key\":\"{b}\",\"replaced_value\":\"\",\"type\":\"text\",\"label\":\"City\",\"text_transform\":\"uppercase\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextPickerActivity.class).putExtra("TextJSON", texts.toString());
        TextPickerActivity picker = Robolectric.buildActivity(TextPickerActivity.class, intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rvPicker);
        EditText name = rows.getChildAt(0).findViewById(R.id.et_name);
        name.setText("anna MARIA");
        EditText city = rows.getChildAt(1).findViewById(R.id.et_name);
        // The assertion shows a digit makes the City field refuse the text, so a clean value is
        // typed next.
        city.setText("rome1");
        assertEquals("", city.getText().toString());
        city.setText("rome");
        picker.findViewById(R.id.cvDone).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the one Done sent; capitalize turns anna MARIA into Anna Maria and
        // uppercase turns rome into ROME.
        Intent values = sent.get(sent.size() - 1);
        assertEquals("com.example.videomaster.BR_NEW_IMAGE_CHANGE", values.getAction());
        JSONArray result = new JSONArray(values.getStringExtra("TextValues"));
        assertEquals("Anna Maria", result.getJSONObject(0).getString("replaced_value"));
        assertEquals("ROME", result.getJSONObject(1).getString("replaced_value"));
    }

    @Test
    public void aDateRowAsksTheTimeEachTimeItOpensAndKeepsAFullHour() throws Exception {
        // One date row with is_time true, so the dialog asks a date, then a time, before filling
        // the field in the given format.
        JSONArray texts = new JSONArray("[{\"replace_key\":\"{d}\",\"replaced_value\":\"\",\"type\":\"date\",\"label\":\"When\",\"is_time\":true,"
                + "\"format\":\"dd/MM HH:mm\",\"date\":0,\"month\":0,\"year\":0,\"hour\":0,\"minutes\":0}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextPickerActivity.class).putExtra("TextJSON", texts.toString());
        TextPickerActivity picker = Robolectric.buildActivity(TextPickerActivity.class, intent).setup().get();
        EditText when = ((RecyclerView) picker.findViewById(R.id.rvPicker)).getChildAt(0).findViewById(R.id.et_name);
        when.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2026, 2, 4);
        // The first OK only switches the dialog to its time picker; the second writes the
        // formatted value.
        dialog.findViewById(R.id.tvOk).performClick();
        android.widget.TimePicker time = dialog.findViewById(R.id.timePicker);
        assertEquals(View.VISIBLE, time.getVisibility());
        time.setHour(3);
        time.setMinute(0);
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals("04/03 03:00", when.getText().toString());

        // Reopening starts at the date step again with the time preset to the stored 03:00, so one
        // OK leaves the dialog open on the time step.
        when.performClick();
        android.app.Dialog again = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TimePicker timeAgain = again.findViewById(R.id.timePicker);
        assertEquals(3, timeAgain.getHour());
        assertEquals(0, timeAgain.getMinute());
        again.findViewById(R.id.tvOk).performClick();
        assertTrue(again.isShowing());
        assertEquals(View.VISIBLE, timeAgain.getVisibility());
    }
}
