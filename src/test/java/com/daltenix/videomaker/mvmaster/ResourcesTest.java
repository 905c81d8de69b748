/*
 * Checks that every layout file inflates under the app theme, that exactly 57 exist, that both
 * watermark drawables load as bitmaps and that the menu option array has seven entries.
 */
package com.daltenix.videomaker.mvmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflatesAndTheWatermarksAreBitmaps() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before inflating so layouts can resolve the theme's attributes.
        activity.setTheme(R.style.AppTheme);
        // A relative path, so the test must run with the module folder as working directory.
        File[] layouts = new File("src/main/res/layout").listFiles();
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            // A name with no layout resource gives id 0, and inflating it throws.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            assertNotNull(name, LayoutInflater.from(activity).inflate(id, null));
        }
        // Adding or removing a layout file means changing this count.
        assertEquals(57, layouts.length);
        assertTrue(activity.getDrawable(R.drawable.watermark) instanceof BitmapDrawable);
        assertTrue(activity.getDrawable(R.drawable.watermark_blanck) instanceof BitmapDrawable);
        assertEquals(7, activity.getResources().getStringArray(R.array.menuOption).length);
    }
}
