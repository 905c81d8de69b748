/*
 * Shows a fullscreen exit screen for two seconds, then calls finishAffinity to close this activity
 * and those below it in the task.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class VideoExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_exit);

        Handler handler = new Handler();
        // The 2000 ms delay sets how long the exit screen stays up before finishAffinity runs;
        // back presses are ignored meanwhile.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the exit screen is shown
    }
}
