/*
 * Answer turns each callback into a printed line, a kept value and a latch release, so callers can
 * block on jobs that answer from another thread. run chains the jobs in order and takes its inputs
 * from system properties. The static helpers play the device's replies in the order the recorder
 * needs them: a camera profile before recording, then the permission result, then the consent
 * result. The ad screen's result comes last. PluginActivityTest reuses Answer and the helpers.
 */
package com.aldetia.android.ppg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the Unity game's part, and the device's, under Robolectric. It launches
 * PluginActivity and runs its jobs through PluginActivity.getInstance(), printing each answer.
 * The plain test run leaves it out; the README says how to run it and which properties it takes.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    /** The game's callback: prints each answer with the job's name and keeps it. */
    static class Answer implements PluginCallback {
        final String job;
        /**
         * A count of one: the first answer releases waiters. A later answer still overwrites the
         * fields.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because the answer may be written on ffmpeg's thread and read on the test
         * thread.
         */
        volatile String success;
        volatile String error;

        Answer(String job) {
            this.job = job;
        }

        @Override
        public void onSuccess(String resultData) {
            success = resultData;
            System.out.println(job + " onSuccess: " + resultData);
            done.countDown();
        }

        @Override
        public void onError(String errorMsg) {
            error = errorMsg;
            System.out.println(job + " onError: " + errorMsg);
            done.countDown();
        }

        Answer await() throws InterruptedException {
            // Waits at most 60 seconds and returns either way. On a timeout both fields may still
            // be null.
            done.await(60, TimeUnit.SECONDS);
            return this;
        }
    }

    @Test
    public void run() throws Exception {
        // getInstance then returns the activity that setup built.
        Robolectric.buildActivity(PluginActivity.class).setup();
        PluginActivity plugin = PluginActivity.getInstance();

        plugin.initialisePluginDependencies(new Answer("initialisePluginDependencies"));

        // The frames job runs only when this property is set. The pattern defaults to "%d.png" and
        // the rate to "25"; audio and out may stay null.
        String frames = System.getProperty("frames");
        if (frames != null) {
            Answer video = new Answer("processRecordedFrames");
            plugin.processRecordedFrames(frames, System.getProperty("image", "%d.png"), System.getProperty("audio"),
                    System.getProperty("out"), System.getProperty("fps", "25"), video);
            // Waited on so encoding ends before recording starts.
            video.await();
        }

        addBackCamera();
        Answer recording = new Answer("startNativeRecording");
        // The folder-and-name overload is used only when both properties are set.
        if (System.getProperty("recordDir") != null && System.getProperty("recordName") != null) {
            plugin.startNativeRecording(System.getProperty("recordDir"), System.getProperty("recordName"), recording);
        } else {
            plugin.startNativeRecording(recording);
        }
        // Granted unless the property is exactly "false".
        answerPermissions(plugin, !"false".equals(System.getProperty("grant")));
        // A latch still at one means no answer yet, so the permission step ended in no error and
        // consent is awaited.
        if (recording.done.getCount() > 0) {
            answerConsent(plugin, true);
        }
        plugin.stopNativeRecording(new Answer("stopNativeRecording"));

        Answer ad = new Answer("startPreRollAd");
        if (System.getProperty("adVast") != null) {
            plugin.startPreRollAd(System.getProperty("adVast"), ad);
        } else {
            // Any of these may be null; with neither alias nor tag the ad answers an error.
            plugin.startPreRollAd(System.getProperty("adDomain"), System.getProperty("adAlias"), System.getProperty("adApp"), ad);
        }
        runAd(plugin);
    }

    /** The device: a back camera with a 480p profile, which the recorder asks for. */
    static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0, facing back.
        ShadowCamera.addCameraInfo(0, info);
        // MPEG-4 with H.264 at 2,500,000 bps, 30 fps and 720x480, plus AAC at 128,000 bps, 44,100
        // Hz and 2 channels.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2500000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 128000, 44100, 2));
    }

    /** The system answers the last permission request, if one was sent, as the user chose. */
    static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With nothing requested, for example when all permissions are held, there is nothing to
        // answer.
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        // One result per requested permission, all the same.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Also granted on the application, so later permission checks match this reply.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * The system's consent screen answers the screen capture request: when allowed, with a media
     * projection binder, as the system hands it over.
     */
    static void answerConsent(Activity activity, boolean allow) {
        // get removes the intent, so a later call sees the next one.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = null;
        if (allow) {
            Binder binder = new Binder();
            // The proxy's asBinder returns the binder, boolean methods return true, int methods
            // return 0 and all others return null. A null for a primitive return would throw when
            // the platform calls it.
            IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                    new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                            method.getName().equals("asBinder") ? binder
                                    : method.getReturnType() == boolean.class ? (Object) true
                                    : method.getReturnType() == int.class ? (Object) 0 : null);
            // Lets queryLocalInterface on the binder return the proxy in-process.
            binder.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
            Bundle extras = new Bundle();
            // MediaProjectionManager.getMediaProjection reads the projection binder from this
            // extra of the result data.
            extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
            data = new Intent().putExtras(extras);
        }
        // A refusal sends RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(request.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** Android runs the ad screen that the plug-in started and hands its result back. */
    static void runAd(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The ad screen is built from the started intent, and its result is read once setup
        // returns.
        Activity ad = Robolectric.buildActivity(AdTechActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
    }
}
