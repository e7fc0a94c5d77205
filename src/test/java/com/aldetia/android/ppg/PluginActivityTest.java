/*
 * Drives each PluginActivity job under Robolectric and checks the answer that reaches an Answer
 * callback. The jobs covered are loading ffmpeg, encoding PNG frames to MP4, screen recording
 * through permission and consent, and pre-roll ads. Device replies come from PluginExample's
 * helpers. Ffmpeg jobs may answer from another thread, so those tests block on await. Recording
 * and ad answers are read straight after the helper that delivers the reply. Finished videos are
 * checked by running the machine's ffprobe on them.
 */
package com.aldetia.android.ppg;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.aldetia.android.ppg.PluginExample.addBackCamera;
import static com.aldetia.android.ppg.PluginExample.answerConsent;
import static com.aldetia.android.ppg.PluginExample.answerPermissions;
import static com.aldetia.android.ppg.PluginExample.runAd;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Looper;

import com.aldetia.android.ppg.PluginExample.Answer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Each job through PluginActivity, as the game calls it, with the device answering as in PluginExample.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {

    /**
     * Gives each test a fresh folder, deleted afterwards, for frames and output videos.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Built anew by launch for every test.
     */
    private PluginActivity plugin;

    @Before
    public void launch() throws Exception {
        // The recorder is a singleton bound to the first Activity, and statics outlive a test.
        Field recorder = NativeScreenRecorder.class.getDeclaredField("mInstance");
        // setAccessible lets the test write the field whatever its access modifier.
        recorder.setAccessible(true);
        // The null receiver fits a static field. The reset comes before the activity is built, so
        // the recorder is bound to this test's activity and not to an earlier test's.
        recorder.set(null, null);
        // setup takes the activity through create, start and resume.
        plugin = Robolectric.buildActivity(PluginActivity.class).setup().get();
    }

    @Test
    public void startsWithItsRecorderBound() {
        assertSame(plugin, PluginActivity.getInstance());
        // Here the arguments only fetch the existing singleton. The request code checked next
        // shows that its permission request went through this test's activity.
        NativeScreenRecorder.getInstance(null, false, false).requestPermission(RECORD_AUDIO);
        assertEquals(NativeScreenRecorder.REQUEST_PERMISSION, shadowOf(plugin).getLastRequestedPermission().requestCode);
    }

    @Test
    public void loadsFfmpeg() throws Exception {
        // The FFmpeg class in this build runs the machine's own ffmpeg, so this passes only where
        // that program starts.
        Answer answer = new Answer("initialisePluginDependencies");
        plugin.initialisePluginDependencies(answer);
        assertEquals(PluginActivity.RESPONSE_OK, answer.await().success);
    }

    @Test
    public void turnsFramesIntoMp4OverAnEarlierOne() throws Exception {
        // Five 65x49 frames named 1.png to 5.png.
        File frames = writeFrames(tmp.newFolder());
        File out = tmp.newFile("video.mp4");
        // Three bytes are written beforehand, so a pass shows the job replaced an existing file.
        Files.write(out.toPath(), new byte[]{1, 2, 3});
        Answer answer = new Answer("processRecordedFrames");
        // Arguments are frames folder, pattern, empty audio, output path and a frame rate of 10.
        plugin.processRecordedFrames(frames.getPath(), "%d.png", "", out.getPath(), "10", answer);
        assertEquals(out.getPath(), answer.await().success);
        // The 65x49 frames come out 64x48, each side rounded down to even. There is a single
        // stream because no audio was given.
        assertEquals("video,64,48", streams(out));
    }

    @Test
    public void defaultsTakeFramesAndConcatListAudioFromExternalFiles() throws Exception {
        // The frames go in the external files folder, where the argumentless overload looks by
        // default.
        File dir = writeFrames(plugin.getExternalFilesDir(null));
        File wav = new File(dir, "tone.wav");
        // 16000 zero bytes at 16-bit mono are 8000 frames, which at 8000 Hz is one second of
        // silence; that frame count is the last argument.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]),
                new AudioFormat(8000, 16, 1, true, false), 8000), AudioFileFormat.Type.WAVE, wav);
        // A concat list in ffmpeg's "file '<path>'" form, naming the WAV.
        Files.write(new File(dir, "list.txt").toPath(), ("file '" + wav.getPath() + "'\n").getBytes());
        Answer answer = new Answer("processRecordedFrames");
        plugin.processRecordedFrames(answer);
        File out = new File(dir, "out.mp4");
        assertEquals(out.getPath(), answer.await().success);
        // The audio named by the list adds a second stream, printed after the video.
        assertEquals("video,64,48\naudio", streams(out));
    }

    @Test
    public void reportsFfmpegFailureForFolderWithoutFrames() throws Exception {
        Answer answer = new Answer("processRecordedFrames");
        // An empty folder with a null pattern, through the five-argument overload.
        plugin.processRecordedFrames(tmp.newFolder().getPath(), null, new File(tmp.getRoot(), "x.mp4").getPath(), "25", answer);
        assertNull(answer.await().success);
        // The error carries ffmpeg's own output, which shows the frame pattern it could not open.
        // It is also the assertion message, so a failure prints it.
        assertTrue(answer.error, answer.error.contains("%d.png: No such file"));
    }

    @Test
    public void asksForPermissionsThenRecordsOnceGrantedAndAllowed() {
        // The recorder asks for a back camera's 480p profile.
        addBackCamera();
        Answer answer = new Answer("startNativeRecording");
        plugin.startNativeRecording(answer);
        ShadowActivity.PermissionsRequest request = shadowOf(plugin).getLastRequestedPermission();
        // Request code 20 marks the recording permissions.
        assertEquals(20, request.requestCode);
        // Both permissions go in one request, storage first.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, request.requestedPermissions);
        // Granting starts the consent screen, which answerConsent answers next; the order matters.
        answerPermissions(plugin, true);
        answerConsent(plugin, true);
        // No await: the answer arrives within the consent result call.
        assertEquals(PluginActivity.RESPONSE_OK, answer.success);
        assertTrue(NativeScreenRecorder.getInstance(null, false, false).isRecording());
        // Recording adds a virtual display to the default one.
        assertEquals("the default display and one virtual display", 2, displays());
    }

    @Test
    public void explainsAPermissionThatNeedsARationaleAndAsksForItOnOK() {
        // Only RECORD_AUDIO needs an explanation.
        shadowOf(plugin.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        plugin.startNativeRecording(new Answer("startNativeRecording"));
        assertEquals("Permission needed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The explained permission is held back, so only storage is asked for at once.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(plugin).getLastRequestedPermission().requestedPermissions);

        // With storage held, the second start lacks only audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        addBackCamera();
        // Cleared so the check below sees only what the second call starts.
        shadowOf(plugin).clearNextStartedActivities();
        plugin.startNativeRecording(new Answer("startNativeRecording"));
        assertNull("no consent screen before the explained permission is granted", shadowOf(plugin).peekNextStartedActivityForResult());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click is handled through a posted message, so the main looper must run
        // before the request exists.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(plugin).getLastRequestedPermission();
        assertEquals(20, request.requestCode);
        // Same code 20, now for the explained permission alone.
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
    }

    @Test
    public void refusedPermissionsOrConsentReportErrors() {
        Answer refused = new Answer("startNativeRecording");
        // No permissions are held, so a request goes out and is refused.
        plugin.startNativeRecording(refused);
        answerPermissions(plugin, false);
        assertEquals("User did not gave storage and audio recording permissions.", refused.error);

        // Granted directly, so the next start skips the request and goes to consent.
        grantPermissions();
        addBackCamera();
        Answer notAllowed = new Answer("startNativeRecording");
        plugin.startNativeRecording(notAllowed);
        answerConsent(plugin, false);
        assertEquals("User did not allow to record screen.", notAllowed.error);
        assertFalse(NativeScreenRecorder.getInstance(null, false, false).isRecording());
    }

    @Test
    public void stopAnswersTheRecordingPath() {
        grantPermissions();
        addBackCamera();
        String dir = new File(tmp.getRoot(), "videos").getPath();
        // This overload names the output folder and file.
        plugin.startNativeRecording(dir, "clip.mp4", new Answer("startNativeRecording"));
        answerConsent(plugin, true);
        // A second start while recording.
        plugin.startNativeRecording(new Answer("startNativeRecording"));
        assertTrue("asking again keeps the running recording", NativeScreenRecorder.getInstance(null, false, false).isRecording());
        Answer answer = new Answer("stopNativeRecording");
        plugin.stopNativeRecording(answer);
        // The path is folder and name joined with the platform separator.
        assertEquals(dir + File.separator + "clip.mp4", answer.success);
        assertFalse(NativeScreenRecorder.getInstance(null, false, false).isRecording());
        // Only the default display is left.
        assertEquals("its virtual display released", 1, displays());
    }

    @Test
    public void preRollAdGetsItsExtrasAndAnswersOK() {
        Answer answer = new Answer("startPreRollAd");
        // The -1 argument adds no extra, as the check below shows.
        plugin.startPreRollAd("ads.example", "alias", "Game", 7, -1, answer);
        ShadowActivity.IntentForResult request = shadowOf(plugin).peekNextStartedActivityForResult();
        // Request code 300 marks the ad screen.
        assertEquals(300, request.requestCode);
        Bundle extras = request.intent.getExtras();
        // The four extras are joined so one assert checks them all.
        assertEquals("ads.example alias Game 7", extras.getString("KEY_DOMAIN") + " " + extras.getString("KEY_ALIAS")
                + " " + extras.getString("KEY_APP_NAME") + " " + extras.getInt("KEY_NETWORK"));
        assertFalse(extras.containsKey("KEY_SUBNETWORK") || extras.containsKey("KEY_URL"));
        // The ad runs with the stub ad view, which plays to completion because an alias is set.
        runAd(plugin);
        assertEquals(PluginActivity.RESPONSE_OK, answer.success);
    }

    @Test
    public void adAnswersOKForAVastTagAndErrorWithNeitherTagNorAlias() {
        Answer vast = new Answer("startPreRollAd");
        // The single-argument overload takes a VAST tag. The stub ad view plays it because a
        // request URI is set.
        plugin.startPreRollAd("https://ads.example/vast.xml", vast);
        runAd(plugin);
        assertEquals(PluginActivity.RESPONSE_OK, vast.success);

        Answer nothing = new Answer("startPreRollAd");
        // With a null alias and no tag, the stub ad view reports a pre-roll error.
        plugin.startPreRollAd("ads.example", null, nothing);
        runAd(plugin);
        assertEquals(PluginActivity.RESPONSE_ERROR, nothing.error);
        // The second run leaves the first answer untouched.
        assertNull(vast.error);
    }

    @Test
    public void closedAdAnswersCancelled() {
        Answer answer = new Answer("startPreRollAd");
        plugin.startPreRollAd("ads.example", "alias", answer);
        // get removes the request. Answering RESULT_CANCELED without running the ad screen stands
        // for the user closing it.
        ShadowActivity.IntentForResult request = shadowOf(plugin).getNextStartedActivityForResult();
        shadowOf(plugin).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(PluginActivity.RESPONSE_CANCEL, answer.error);
    }

    private int displays() {
        // Counts the default display plus any virtual ones.
        return plugin.getSystemService(DisplayManager.class).getDisplays().length;
    }

    private static void grantPermissions() {
        // Granted on the application, so permission checks pass without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
    }

    /** Five black frames of an odd size, which the encode rounds down to even. */
    private static File writeFrames(File dir) throws Exception {
        for (int i = 1; i <= 5; i++) {
            // A new TYPE_INT_RGB image is all zeros, which is black. Its 65x49 size is odd on both
            // sides, and the names fit the "%d.png" pattern.
            ImageIO.write(new BufferedImage(65, 49, BufferedImage.TYPE_INT_RGB), "png", new File(dir, i + ".png"));
        }
        return dir;
    }

    /** What ffprobe reads of a video: a line per stream, with a picture's size. */
    private static String streams(File video) throws Exception {
        // Logs errors only and prints codec type, width and height per stream as CSV without
        // section names, one line per stream.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height",
                "-of", "csv=p=0", video.getPath()).start();
        // Output is read to the end before waitFor, so a full pipe cannot stall ffprobe. trim
        // drops the last newline.
        String streams = new String(ffprobe.getInputStream().readAllBytes()).trim();
        ffprobe.waitFor();
        return streams;
    }
}
