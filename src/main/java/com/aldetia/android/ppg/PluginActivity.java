/*
 * Plugin activity that starts native screen recording, frame encoding and pre-roll ads for callers
 * and answers each through a PluginCallback. onCreate stores this instance statically for
 * getInstance and binds the shared NativeScreenRecorder. A recording request stores its callback
 * and checks storage and audio permissions; an immediate grant, or a full grant under code 20,
 * opens the capture prompt, and onActivityResult feeds the prompt's result to the recorder, starts
 * it and answers the callback. Ad launches keep a separate callback answered from the ad
 * activity's result, while frame encoding is handed to FFmpegRecorder.
 */
package com.aldetia.android.ppg;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.onevcat.uniwebview.AndroidPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PluginActivity extends AndroidPlugin {

    public static final String TAG = "Android-Plugin";
    /**
     * Fixed strings sent to callbacks: OK on success, CANCELLED and ERROR for ad results.
     */
    public static final String RESPONSE_OK = "OK";
    public static final String RESPONSE_ERROR = "ERROR";
    public static final String RESPONSE_CANCEL = "CANCELLED";

    private NativeScreenRecorder mNativeRecorder;

    /**
     * Pending recording callback; set by startNativeRecording and cleared by onActivityResult
     * after it answers, but kept after a permission denial.
     */
    private PluginCallback mCurrentCallback;
    /**
     * Set by each ad launch, replacing the previous one, and left in place after it is answered.
     */
    private PluginCallback mCurrentAdCallback;

    /**
     * Set in onCreate, so getInstance returns null before then and the newest instance after.
     */
    private static PluginActivity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // The recorder is a process-wide singleton; if another PluginActivity was created first,
        // it keeps that earlier Activity.
        mNativeRecorder = NativeScreenRecorder.getInstance(mContext, true, true);
    }

    public static PluginActivity getInstance()
    {
        return mContext;
    }

    public void initialisePluginDependencies()
    {
        initialisePluginDependencies(null);
    }

    /**
     * The callback may be null. Success reports RESPONSE_OK and failure reports a message.
     * An exception thrown while starting the load is reported as a failure.
     */
    public void initialisePluginDependencies(final PluginCallback callback)
    {
        try {
            FFmpegRecorder.initialisePluginDependencies(mContext, new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure() {
                    if(callback != null)
                        callback.onError("Error initialising plugin");
                }

                @Override
                public void onSuccess() {
                    if(callback != null)
                        callback.onSuccess(RESPONSE_OK);
                }

                @Override
                public void onFinish() {

                }
            });
        }catch(Exception ex) {
            // On this path the callback is not called; the exception is only logged.
            Log.e(TAG, "Error loading FFMPEG: " + ex.getMessage());
        }
    }

    /**
     * Fills in the app's external files directory for the numbered "%d.png" frames, list.txt there
     * as the audio argument and out.mp4 there as output, with the FFmpegRecorder default frame
     * rate. Any exception while building these, such as a null external directory, goes to the
     * callback when one is given.
     */
    public void processRecordedFrames(PluginCallback callback)
    {
        try {
            processRecordedFrames(
                    mContext.getExternalFilesDir(null).getPath(),
                    "%d.png",
                    mContext.getExternalFilesDir(null).getPath() + File.separator + "list.txt",
                    mContext.getExternalFilesDir(null).getPath() + File.separator + "out.mp4",
                    FFmpegRecorder.FRAME_RATE,
                    callback
            );
        }catch(Exception ex){
            if(callback != null)
                callback.onError(ex.toString());
        }
    }

    /**
     * Same defaults, but the frame rate string comes from the caller.
     */
    public void processRecordedFrames(String framerate, PluginCallback callback)
    {
        try {
            processRecordedFrames(
                    mContext.getExternalFilesDir(null).getPath(),
                    "%d.png",
                    mContext.getExternalFilesDir(null).getPath() + File.separator + "list.txt",
                    mContext.getExternalFilesDir(null).getPath() + File.separator + "out.mp4",
                    framerate,
                    callback
            );
        }catch(Exception ex){
            if(callback != null)
                callback.onError(ex.toString());
        }

    }

    /**
     * Passes a null callback, so the outcome is not reported.
     */
    public void processRecordedFrames(String imagesDirPath, String imageName, String audioFile, String outFile, String framerate)
    {
        processRecordedFrames(imagesDirPath, imageName, audioFile, outFile, framerate, null);
    }

    public void processRecordedFrames(String imagesDirPath, String audioFile, String outFile, String framerate, PluginCallback callback)
    {
        processRecordedFrames(imagesDirPath, "%d.png", audioFile, outFile, framerate, callback);
    }

    /**
     * Every overload ends here; encoding and callback reporting are left to FFmpegRecorder.
     */
    public void processRecordedFrames(String imagesDirPath, String imageName, String audioFile, String outFile, String framerate, PluginCallback callback)
    {
        FFmpegRecorder.processRecordedFrames(mContext, imagesDirPath, imageName, audioFile, outFile, framerate, callback);
    }

    /**
     * With no path given, the recorder keeps its current file, or the default initRecorder picks.
     */
    public void startNativeRecording(PluginCallback callback)
    {
        startNativeRecording(null, null, callback);
    }

    /**
     * The callback is stored first and answered later: with an error from
     * onRequestPermissionsResult if permission is denied, otherwise from onActivityResult after
     * the capture prompt. Only exceptions thrown here answer it at once.
     */
    public void startNativeRecording(String outPutPath, String fileName, PluginCallback callback)
    {
        mCurrentCallback = callback;
        try {

            // Set video file path if provided.
            if(outPutPath != null && fileName != null)
                mNativeRecorder.setVideoFile(outPutPath, fileName);

            // Code 20 must match onRequestPermissionsResult. When permissions are missing, the
            // prompt waits for that result; when fireScreenCaptureIntent does nothing, as while
            // recording, no result arrives and the callback stays pending.
            if(checkForPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                    20,
                    "Permission needed.")) {
                Log.e(TAG, "ENTER We have permission so go ahead and record");
                mNativeRecorder.fireScreenCaptureIntent();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error launching MediaProjection screen capture Intent: " + e.getMessage());

            if(callback != null)
                callback.onError(e.toString());
        }
    }

    /**
     * Reports the path from stopRecording as success even when nothing was recording; below API 21
     * that path is null.
     */
    public void stopNativeRecording(PluginCallback callback)
    {
        try {
            String resultFilePath = mNativeRecorder.stopRecording();

            if(callback != null)
                callback.onSuccess(resultFilePath);
        }catch(Exception ex){
            Log.e(TAG, "Error stopping screen capture: " + ex.getMessage());

            if(callback != null)
                callback.onError(ex.toString());
        }
    }

    /**
     * Each overload stores the callback, replacing any earlier one, and the ad's outcome reaches
     * it through onActivityResult.
     */
    public void startPreRollAd(String vastTag, PluginCallback callback)
    {
        mCurrentAdCallback = callback;
        PluginHelper.launchPreRollAd(this, vastTag);
    }

    public void startPreRollAd(String domain, String publisherAlias, PluginCallback callback)
    {
        mCurrentAdCallback = callback;
        PluginHelper.launchPreRollAd(this, null, domain, publisherAlias, null, -1, -1);
    }

    public void startPreRollAd(String domain, String publisherAlias, String appName, PluginCallback callback)
    {
        mCurrentAdCallback = callback;
        PluginHelper.launchPreRollAd(this, null, domain, publisherAlias, appName, -1, -1);
    }

    public void startPreRollAd(String domain, String publisherAlias, String appName, int networkId, int subnetworkId, PluginCallback callback)
    {
        mCurrentAdCallback = callback;
        PluginHelper.launchPreRollAd(this, null, domain, publisherAlias, appName, networkId, subnetworkId);
    }

    // Request Runtime Permission
    public boolean checkForPermission(final String[] permissions, int permRequestCode, String rationale) {
        // Returns false when a request was sent or a rationale is shown. A permission that needs a
        // rationale is requested on its own, with the same code, when OK is tapped.
        boolean granted = true;
        final List<String> permissionsNeeded = new ArrayList<String>();

        // Granted entries are skipped. Below API 23 a missing permission is neither requested nor
        // counted, so the method returns true.
        for (int i = 0; i < permissions.length; i++) {
            // A final copy is needed so the dialog listener can capture the current entry.
            final String perm = permissions[i];
            if (ContextCompat.checkSelfPermission(this,
                    permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(rationale);
                        builder.setTitle("Permission required");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{perm}, permRequestCode);
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // One call can both show rationale dialogs and send a batch request, with
                        // one dialog per permission that needs a rationale.
                        granted = false;
                    }
                    else {
                        permissionsNeeded.add(perm);
                    }
                }
            }
        }

        if (permissionsNeeded.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e(TAG, "ENTER requesting permision");
            // Example: storage missing without rationale and audio needing one gives a dialog for
            // audio, a request for storage, and false.
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), permRequestCode);
            granted = false;
        }

        return granted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 300 is the request code used when launching the pre-roll ad screen
        if(requestCode == AdTechActivity.REQUEST_CODE
           && mCurrentAdCallback != null)
        {
            if(resultCode == RESULT_OK)
            {
                Log.d(TAG, "Video Ad played successfully.");
                mCurrentAdCallback.onSuccess(RESPONSE_OK);
            }else if(resultCode == RESULT_CANCELED) {
                Log.e(TAG, "Video Ad screen closed. User may have pressed back button. Code: " + resultCode);
                mCurrentAdCallback.onError(RESPONSE_CANCEL);
            }else{
                Log.e(TAG, "Video Ad loading failure. Error Code: " + resultCode);
                mCurrentAdCallback.onError(RESPONSE_ERROR);
            }
        }else {
            // Every other result goes to the recorder, including 300 when no ad callback is set.
            // The recorder returns false for codes other than its own, which reports an error to
            // the recording callback. The callback is answered once, so later results miss it.
            if (mNativeRecorder.onResultOK(requestCode, resultCode, data)) {
                mNativeRecorder.startRecording();
                if(mCurrentCallback != null)
                    mCurrentCallback.onSuccess(RESPONSE_OK);
            } else {
                if(mCurrentCallback != null)
                    mCurrentCallback.onError("User did not allow to record screen.");
            }
            mCurrentCallback = null;
        }

        // The base class still receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "ENTER onRequestPermissionsResult");
        // An empty grantResults array means the request was interrupted, which counts as denied.
        if(requestCode == 20) {
            boolean result = grantResults.length > 0;
            // check each individual perm result
            for (int iGrant = 0; iGrant < grantResults.length; iGrant++) {
                if (grantResults[iGrant] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }

            // For example, storage granted and audio denied leaves result false, so the callback
            // gets an error.
            if (result) {
                // If permission granted
                Log.e(TAG,"ENTER permission granted go ahead");
                // All granted, so the capture prompt opens and the callback waits for
                // onActivityResult.
                mNativeRecorder.fireScreenCaptureIntent();
            } else {
                // If permission denied
                Log.e(TAG, "User did not gave storage and audio recording permissions.");
                // The callback is not cleared here, so the next onActivityResult outside the ad
                // branch answers it again.
                if(mCurrentCallback != null)
                    mCurrentCallback.onError("User did not gave storage and audio recording permissions.");

            }
        }
        // Other request codes, such as REQUEST_PERMISSION from NativeScreenRecorder, only reach
        // the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
