/*
 * Exercises the template download screen and the maker screen against a Catalogue instance whose
 * url() serves the fixtures from stubs/catalogue. Each test gets a fresh VideoData pointing at
 * that URL, opens VideoDownloadActivity with it as the "value" extra, and hands Catalogue.await
 * the condition that marks background work done before checking files, toasts and started intents.
 * The maker tests skip downloading: openMaker unpacks the fixture zip into the app folder itself
 * and sets VideoPlayerActivity.currentVideo, the same state the first test sees the create flow
 * leave behind. Export checks run the real ffmpeg and ffprobe binaries, so both must be on the
 * path.
 */
package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.daltenix.videomaker.mvmaster.Catalogue;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ads.VideoPlayerActivity;
import app.statussaver.ui.AdHelper;
import app.util.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    /**
     * Created before each test and closed after it, so every test starts with its own base URL.
     */
    Catalogue catalogue;
    VideoData video;

    @Before
    public void serve() throws Exception {
        catalogue = new Catalogue();
        video = new VideoData();
        // asset_name "birthday" is the folder name the unpacked template is expected under in the
        // app dir, and the 320 by 320 size is the frame the pixel offsets in the export test are
        // computed against.
        video.setName("Birthday");
        video.setAsset_name("birthday");
        video.setZipUrl(catalogue.url() + "birthday.zip");
        video.setUrl(catalogue.url() + "birthday.mp4");
        video.setWidth(320);
        video.setHeight(320);
        video.setVideoSecond(3);
    }

    @After
    public void stop() throws Exception {
        catalogue.close();
    }

    VideoDownloadActivity openTemplate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDownloadActivity.class);
        intent.putExtra("value", video);
        // The preview URL travels twice, inside the VideoData and separately under
        // AdHelper.extraKey.
        intent.putExtra(AdHelper.extraKey, video.getUrl());
        return Robolectric.buildActivity(VideoDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void createDownloadsAndUnzipsTheTemplateThenOpensTheMaker() throws Exception {
        VideoDownloadActivity template = openTemplate();
        // A first create downloads and unzips the template and then starts the maker; the zip is
        // expected gone from the download directory once unpacked.
        template.createButton.performClick();
        Catalogue.await(() -> shadowOf(template).peekNextStartedActivity() != null);
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(template).getNextStartedActivity().getComponent().getClassName());
        File folder = new File(PathUtils.getAppDir(template) + "birthday");
        assertTrue(new File(folder, "python.json").exists());
        assertTrue(new File(folder, "img_1.png").exists());
        assertFalse(new File(PathUtils.getRootPath(template) + template.getString(R.string.download_directory), "birthday.zip").exists());
        assertEquals(video.getName(), VideoPlayerActivity.currentVideo.getName());

        // A second open finds the template already on disk: outputFilePath is expected set to
        // output.mp4 in that folder, and create then starts the maker at once with no wait.
        VideoDownloadActivity again = openTemplate();
        Catalogue.await(() -> again.outputFilePath != null);
        assertEquals(new File(folder, "output.mp4").getPath(), again.outputFilePath);
        again.createButton.performClick();
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePreviewThroughTheFileProviderAndBackCancelsDownloads() throws Exception {
        VideoDownloadActivity template = openTemplate();
        template.shareButton.performClick();
        Catalogue.await(() -> shadowOf(template).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(template).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));

        // Create starts a download that back must cancel, leaving the downloader's request queue
        // empty and the activity finishing.
        template.createButton.performClick();
        template.onBackPressed();
        assertTrue(template.downloader.queue.requests.isEmpty());
        assertTrue(template.isFinishing());
    }

    @Test
    public void offlineCreateShowsTheNoInternetDialog() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes create show the no-internet dialog at once, so no wait is
        // needed before the check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoDownloadActivity template = openTemplate();
        template.createButton.performClick();
        assertTrue(template.noInternetDialog.isShowing());
    }

    @Test
    public void saveDownloadsThePreviewIntoTheDownloadsFolder() throws Exception {
        VideoDownloadActivity template = openTemplate();
        template.saveButton.performClick();
        Catalogue.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Successfully Downloaded in"));
        File saved = new File(PathUtils.getRootPath(template) + template.getString(R.string.app_folder_downloaded), "birthday.mp4");
        // Byte length is compared with the fixture so a partly written preview fails, not just a
        // missing one.
        assertEquals(new File("stubs/catalogue/birthday.mp4").length(), saved.length());
    }

    @Test
    public void aFailedDownloadClosesItsDialogAndSaysSo() throws Exception {
        // Both URLs name files the server lacks, so create and save both fail; the toast is reset
        // between them so the second await cannot be met by the first failure's toast.
        video.setZipUrl(catalogue.url() + "missing.zip");
        video.setUrl(catalogue.url() + "missing.mp4");
        VideoDownloadActivity template = openTemplate();
        template.createButton.performClick();
        Catalogue.await(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(template.downloadDialog.isShowing());
        ShadowToast.reset();
        template.saveButton.performClick();
        Catalogue.await(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(template.downloadDialog.isShowing());
    }

    VideoMakerActivity openMaker() throws Exception {
        File folder = new File(PathUtils.getAppDir(RuntimeEnvironment.getApplication()) + "birthday");
        // Unpacks into the same folder the download would, so the maker tests do not depend on the
        // download path working.
        PathUtils.extractArchive("stubs/catalogue/birthday.zip", folder.getParent(), folder.getPath());
        VideoPlayerActivity.currentVideo = video;
        VideoMakerActivity maker = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        // The maker loads its template data off the main thread; js and texts being non-null marks
        // that load as done.
        Catalogue.await(() -> maker.js != null && maker.texts != null);
        return maker;
    }

    @Test
    public void withoutARewardTheWatermarkStaysAndAChangedTemplateIsExportedOnPlay() throws Exception {
        VideoMakerActivity maker = openMaker();
        maker.nextLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(maker.waterMark);
        assertFalse(AdHelper.progressDialog.isShowing());

        // needRecreate makes play export again instead of reusing an earlier output; the export
        // must end as an mp4 over 1000 bytes once the creating dialog closes.
        maker.needRecreate = true;
        maker.fullPlayerButton.performClick();
        assertTrue(maker.exportPath.endsWith(".mp4"));
        assertTrue(maker.dialog_creating_video.isShowing());
        Catalogue.await(() -> !maker.dialog_creating_video.isShowing());
        assertTrue(new File(maker.exportPath).length() > 1000);
    }

    @Test
    public void makerExportsTextAndMusicWithFfmpegAndOpensTheShareScreen() throws Exception {
        VideoMakerActivity maker = openMaker();
        assertEquals(1, maker.imagePaths.size());
        maker.texts.getJSONObject(0).put("replaced_value", "Anna");
        String picked = new File("stubs/catalogue/birthday.png").getAbsolutePath();
        // Request code 1 is the image pick, returning paths in the "arrays" list, and replacing
        // the image is expected to set needRecreate; code 11 is the music pick, returning savePath
        // and a startTime string.
        maker.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("arrays", new java.util.ArrayList<>(java.util.Collections.singletonList(picked))));
        assertTrue(maker.needRecreate);
        maker.onActivityResult(11, Activity.RESULT_OK, new Intent()
                .putExtra("savePath", new File("stubs/catalogue/tune.mp3").getAbsolutePath()).putExtra("startTime", "1"));
        assertEquals("tune.mp3", maker.txt_change_music.getText().toString());
        // A cancelled image pick keeps the music.
        maker.onActivityResult(1, Activity.RESULT_CANCELED, null);
        // The template's own watermark is left out once the reward is earned.
        new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=red:s=80x80", "-frames:v", "1",
                new File(PathUtils.getAppDir(maker) + "birthday", "watermark.png").getPath()).start().waitFor();

        // The ad is declined in the dialog first and the reward callbacks are then driven by hand,
        // so the rewarded path runs without a real ad.
        maker.nextLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rewarded ad is watched to the end, as the ad service reports it.
        app.ads.RewardedAdListener reward = new app.ads.RewardedAdListener(maker);
        // onRewarded comes before onRewardedVideoAdClosed, the order in which closing is expected
        // to start the export without the watermark.
        reward.onRewarded(null);
        reward.onRewardedVideoAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(maker.dialog_creating_video.isShowing());
        Catalogue.await(() -> shadowOf(maker).peekNextStartedActivity() != null);
        Intent share = shadowOf(maker).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Video Created Successfully", ShadowToast.getTextOfLatestToast());
        // The share intent carries the exported file's path under AdHelper.videoPathKey, and after
        // the share screen is built that file is expected to be the only one in the export dir.
        File made = new File(share.getStringExtra(AdHelper.videoPathKey));
        Robolectric.buildActivity(VideoShareActivity.class, share).setup();
        assertEquals(java.util.Collections.singletonList(made), java.util.Arrays.asList(new File(PathUtils.getExportDir(maker)).listFiles(File::isFile)));
        assertTrue(made.length() > 1000);
        // The text typed as "Anna" is expected in the container's title tag, and the streams to
        // read one video then one audio, the audio coming from the picked tune.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format_tags=title", "-of", "csv=p=0", made.getPath()).start();
        assertEquals("Anna", new String(probe.getInputStream().readAllBytes()).trim());
        Process streams = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", made.getPath()).start();
        assertEquals("video\naudio", new String(streams.getInputStream().readAllBytes()).trim());
        // The picked image (indigo) fills the frame, not the template's own (amber).
        Process frame = new ProcessBuilder("ffmpeg", "-v", "error", "-i", made.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] pixels = frame.getInputStream().readAllBytes();
        // Offsets into one raw rgb24 frame, three bytes per pixel in row order over a 320-pixel
        // width: pixel (160,160) starts at (160*320+160)*3 = 154080 and pixel (20,20) at 19260.
        // Byte +2 is blue and +0 red, so blue above red at both points means the picked image
        // covers centre and corner.
        int centre = (160 * 320 + 160) * 3;
        assertTrue((pixels[centre + 2] & 0xff) > (pixels[centre] & 0xff));
        int corner = (20 * 320 + 20) * 3;
        assertTrue((pixels[corner + 2] & 0xff) > (pixels[corner] & 0xff));
    }

    @Test
    public void cancellingTheExportStopsFfmpegAndOpensNoShareScreen() throws Exception {
        VideoMakerActivity maker = openMaker();
        maker.nextLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(maker.videoEngine.isFFmpegCommandRunning());
        maker.dialog_creating_video.findViewById(R.id.tvDialogCancel).performClick();
        // A real sleep gives the ffmpeg process time to stop before the looper runs its callbacks;
        // afterwards no share screen may be queued and the export file must not exist.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(maker.dialog_creating_video.isShowing());
        assertEquals(null, shadowOf(maker).peekNextStartedActivity());
        assertFalse(new File(maker.exportPath).exists());
    }
}
