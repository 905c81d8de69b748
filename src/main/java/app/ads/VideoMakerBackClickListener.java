package app.ads;

import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

import e.f.b.a.k.b;

import java.io.File;

/**
 * Back action on the video maker: halts any running render, removes the partial output file, then
 * closes the progress dialog.
 */
public class VideoMakerBackClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public VideoMakerBackClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each step has its own try so a failure in one still lets the later cleanup run.
        try {
            e.f.b.a.d_2 runningTask = activity.videoEngine.b_3;
            // Stop a running job and load a fresh engine instance
            if (runningTask != null && !d.x.t.Z(runningTask.f)) {
                e.f.b.a.c_2 engine = activity.videoEngine;
                if (!d.x.t.b0(engine.c)) {
                    d.x.t.b0(engine.b_3);
                }
                if (e.f.b.a.c_2.e_4 == null) {
                    e.f.b.a.c_2.e_4 = new e.f.b.a.c_2(activity);
                }
                // The activity is pointed at the shared engine instance held in the static field,
                // created on first use.
                activity.videoEngine = e.f.b.a.c_2.e_4;
                try {
                    activity.videoEngine.b(new e.f.b.a.h_2() {
                        @Override
                        public void a() {
                        }

                        @Override
                        public void b() {
                        }
                    });
                } catch (b videoEngineCreateException) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Deletes the half-written output so no incomplete video is left behind.
            if (new File(activity.outputPath).exists()) {
                new File(activity.outputPath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.creatingDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
