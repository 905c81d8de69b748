/*
 * Click handler that cancels a video export in the video maker activity through three cleanup
 * steps: stop a running FFmpeg command and load the engine binary again, delete the partial output
 * file at exportPath, and cancel the creating-video dialog. Each step has its own try block, so an
 * exception in one does not skip the steps after it.
 */
package app.ads;

import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;

public class ExportCancelClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public ExportCancelClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Stop a running job and load a fresh engine instance
            if (activity.videoEngine.isFFmpegCommandRunning()) {
                // The running process is killed and the activity's engine field is then pointed at
                // the engine again before loadBinary is called; both load callbacks are empty, so
                // the outcome of the load is not acted on.
                FFmpeg engine = activity.videoEngine;
                engine.killRunningProcesses();
                // The activity is pointed at the shared engine instance, created on first use.
                activity.videoEngine = FFmpeg.getInstance(activity);
                try {
                    activity.videoEngine.loadBinary(new LoadBinaryResponseHandler() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                } catch (FFmpegNotSupportedException videoEngineCreateException) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The file is deleted only if it exists, so cancelling before anything was written
            // skips this step.
            if (new File(activity.exportPath).exists()) {
                new File(activity.exportPath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.dialog_creating_video.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
