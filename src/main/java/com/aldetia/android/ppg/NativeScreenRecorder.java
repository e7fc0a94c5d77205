/*
 * Records the screen to an MPEG-4 file through the Android media projection API, as one shared
 * instance that keeps the Activity given on first use. fireScreenCaptureIntent builds a new
 * MediaRecorder and opens the system capture prompt; its result, passed on by the Activity to
 * onResultOK, prepares the recorder, takes the projection and mirrors the screen onto the
 * recorder's surface through a virtual display; startRecording then starts encoding and
 * stopRecording ends it. mIsRecording, the projection and the display are also torn down by a
 * projection stop callback when capture ends from outside. Below API 21 onResultOK returns false
 * and stopRecording returns null.
 */
package com.aldetia.android.ppg;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.File;

public class NativeScreenRecorder {

    private final static String TAG = "Android-Plugin";
    private static final String VIRTUAL_DISPLAY_NAME = "VIRTUAL_DISPLAY";
    /**
     * Request code for the capture prompt; onResultOK acts only on results that carry it and logs
     * any other.
     */
    private static final int MEDIA_PROJECTION_REQUEST_CODE = 1000;
    public static final String PERMISSION_EXTERNAL_STORAGE =  Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_RECORD_AUDIO =  Manifest.permission.RECORD_AUDIO;
    public static final int REQUEST_PERMISSION = 10;

    private String mFileName = "out.mp4";
    /**
     * Output directory, null until setVideoFile sets it or initRecorder picks a default, which is
     * then kept for later sessions.
     */
    private String mFilePath;
    /**
     * Frame size is set by init from the 480p profile and density from the display; the virtual
     * display and the encoder both read these, so the two always agree.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;
    /**
     * True only from a successful MediaRecorder.start until a stop; it guards the stop calls,
     * since stopping a recorder that never started throws.
     */
    private boolean mIsRecording;
    private MediaRecorder mMediaRecorder;
    private MediaProjectionManager mProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjectionCallback mProjectionCallback;
    private CamcorderProfile mCamcorderProfile;

    private Activity mCtx;

    private NativeScreenRecorder(Activity context, boolean useExternalStorage, boolean useAudioRecording)
    {
        this.mCtx = context;
    }

    private static NativeScreenRecorder mInstance;
    /**
     * Only the first call creates the recorder; later calls return it unchanged, so it keeps the
     * Activity from the first call.
     */
    public static NativeScreenRecorder getInstance(Activity context, boolean useExternalStorage, boolean useAudioRecording)
    {
        if(mInstance == null)
        {
            mInstance = new NativeScreenRecorder(context, useExternalStorage, useAudioRecording);
        }

        return mInstance;
    }
    private NativeScreenRecorder(Activity context)
    {
        this(context, false, false);
    }

    /**
     * Runs on every fireScreenCaptureIntent call made while not recording. It replaces any
     * profile set through setmCamcorderProfile with the 480p profile, and it creates a new
     * MediaRecorder.
     */
    private void init()
    {
        mCamcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = mCtx.getWindowManager().getDefaultDisplay();

            display.getMetrics(metrics);

            // The virtual display and the encoder both use the profile's frame size, not the
            // screen's own size, so the screen is scaled into that frame. Only the density
            // comes from the display.
            mScreenWidth = mCamcorderProfile.videoFrameWidth;
            mScreenHeight = mCamcorderProfile.videoFrameHeight;
            mScreenDensity = metrics.densityDpi;
            mIsRecording = false;

            mMediaRecorder = new MediaRecorder();
            mProjectionManager = (MediaProjectionManager) mCtx.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
    }

    /**
     * Creates the directory when missing, then stores both parts for the next initRecorder; the
     * path is stored whether or not mkdirs succeeds.
     */
    public void setVideoFile(String path, String fileName)
    {
        try {
            File f = new File(path);
            if(!f.exists()) {
                f.mkdirs();
            }


            mFilePath = path;
            mFileName = fileName;
        }catch(Exception ex){
            Log.e(TAG, "Error setting video file path for: " + path + "/" + fileName + " - " + ex.getMessage());
        }
    }

    /**
     * Joins directory and name with the platform separator, so "dir" and "out.mp4" give
     * "dir/out.mp4"; the existence check only logs.
     */
    public String getVideoFilePath()
    {
        File f = new File(mFilePath + File.separator + mFileName);
        if(f.exists())
            Log.e(TAG, "VIDEO OUTPUT FILE EXISTS ");
        else
            Log.e(TAG, "VIDEO OUTPUT FILE DOES NOT EXISTS ");

        Log.e(TAG, "VIDEO OUTPUT PATH: " + mFilePath);
        Log.e(TAG, "VIDEO OUTPUT NAME: " + mFileName);

        return mFilePath + File.separator + mFileName;
    }

    /**
     * initRecorder reads codecs, frame rate and bit rate from this profile, but init has already
     * fixed the frame size, so a profile set after fireScreenCaptureIntent changes encoding while
     * the size stays 480p.
     */
    public void setmCamcorderProfile(CamcorderProfile profile)
    {
        mCamcorderProfile = profile;
    }

    /**
     * Returns true only when the prompt was accepted under MEDIA_PROJECTION_REQUEST_CODE and the
     * recorder prepared; otherwise it returns false and no projection is taken.
     */
    public boolean onResultOK(int requestCode, int resultCode, Intent data)
    {
        boolean result = false;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            switch(requestCode) {
                case MEDIA_PROJECTION_REQUEST_CODE:
                    if(resultCode == Activity.RESULT_OK)
                    {
                        // The recorder is prepared first because its surface, which
                        // createVirtualDisplay draws into, exists only after prepare.
                        if(!initRecorder())
                            break;
                        mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
                        mProjectionCallback = new MediaProjectionCallback();
                        // Lets the recorder tear down when capture ends outside stopRecording;
                        // stopRecording removes it again before stopping the projection.
                        mMediaProjection.registerCallback(mProjectionCallback, null);
                        mVirtualDisplay = createVirtualDisplay();

                        result = true;
                    }

                    break;
                default:
                    Log.e(TAG, "onActivityResult:\nUnknown RequestCode: + " + requestCode);
                    break;
            }
        }

        return result;
    }

    /**
     * Check if this app has the given permission.
     */
    private boolean checkPermission(String singlePermission) {
        int permission = ContextCompat.checkSelfPermission(mCtx, singlePermission);

        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request the permission.
     */
    public void requestPermission(String singlePermission)
    {
        requestPermission(new String[]{singlePermission});
    }

    /**
     * Asks for the whole array, granted entries included, as soon as any one is missing, and asks
     * nothing when all are granted.
     */
    private void requestPermission(String[] permissions)
    {
        boolean permsGranted = true;

        for(String perm : permissions)
            if(!checkPermission(perm))
                permsGranted = false;

        if (!permsGranted) {

            ActivityCompat.requestPermissions(
                    mCtx,
                    permissions,
                    REQUEST_PERMISSION
            );

        }
    }

    /**
     * Removed in stopRecording before that method stops the projection, so onStop runs only when
     * capture ends some other way.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class MediaProjectionCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop()
        {
            // Only a started recorder can be stopped. The recorder is stopped, mIsRecording is
            // cleared and the virtual display released before stopRecording runs.
            // stopRecording therefore only logs and returns the path.
            if(mIsRecording) {
                mMediaRecorder.stop();
                mMediaRecorder.reset();
            }

            mIsRecording = false;
            mMediaProjection = null;
            if(mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            stopRecording();
        }
    }

    /**
     * Picks a default directory if none is set: the external storage root when write permission is
     * granted, otherwise the app's internal files directory. Any old output file is deleted.
     * MediaRecorder requires sources before the output format, and encoders, size and file after
     * it, with prepare last. Exceptions are logged and return false, as the recorder is unprepared.
     */
    private boolean initRecorder()
    {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if(mFilePath == null)
                {
                    if (ContextCompat.checkSelfPermission(mCtx, PERMISSION_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mFilePath = Environment.getExternalStorageDirectory().getPath();
                        Log.e(TAG, "ENTER external path: " + mFilePath);
                    }else{
                        mFilePath = mCtx.getFilesDir().getPath();
                        Log.e(TAG, "ENTER external local: " + mFilePath);
                    }
                }

                // The same path is later passed to setOutputFile, so the file deleted here is the
                // one about to be written.
                File f = new File(getVideoFilePath());

                // delete also returns false when no file existed, so the "NOT deleted" log is
                // normal on a first run.
                if(f.delete())
                    Log.e(TAG, "Video output file deleted: " + f.getAbsolutePath());
                else
                    Log.e(TAG, "Video output file NOT deleted: " + f.getAbsolutePath());

                // The same check guards setAudioEncoder below, so audio source and encoder are set
                // together; without the grant the file has video only.
                if(checkPermission(PERMISSION_RECORD_AUDIO))
                    mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                if(checkPermission(PERMISSION_RECORD_AUDIO))
                    mMediaRecorder.setAudioEncoder(mCamcorderProfile.audioCodec);
                mMediaRecorder.setVideoEncoder(mCamcorderProfile.videoCodec);
                mMediaRecorder.setVideoSize(mScreenWidth, mScreenHeight);
                mMediaRecorder.setVideoFrameRate(mCamcorderProfile.videoFrameRate);
                mMediaRecorder.setOutputFile(getVideoFilePath());
                mMediaRecorder.setVideoEncodingBitRate(mCamcorderProfile.videoBitRate);
                mMediaRecorder.prepare();
            }
        }catch(Exception ex){
            Log.e(TAG, "THIS IS VERY BAD: " + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isRecording()
    {
        return mIsRecording;
    }

    /**
     * Does nothing while recording. Otherwise it rebuilds the recorder, and opens the capture
     * prompt only when no projection is held; the Activity must hand the answer to onResultOK.
     */
    public void fireScreenCaptureIntent()
    {
        if(!mIsRecording)
            init();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mIsRecording && mMediaProjection == null) {
            mCtx.startActivityForResult(mProjectionManager.createScreenCaptureIntent(), MEDIA_PROJECTION_REQUEST_CODE);
            Log.d(TAG, "Initialising projection manager");
        }
    }

    /**
     * Call after onResultOK has returned true, which prepares the recorder, obtains the
     * projection and creates the virtual display.
     */
    public void startRecording()
    {
        if(!mIsRecording) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(mVirtualDisplay == null)
                    mVirtualDisplay = createVirtualDisplay();
                // start throws if the recorder was not prepared, and mIsRecording is set only
                // after it returns.
                mMediaRecorder.start();
                mIsRecording = true;
                Log.d(TAG, "startRecording: Recording Started");
            }
        }else{
            Log.e(TAG, "startRecording(): Already Recording");
        }
    }

    /**
     * Stops and resets the recorder, releases the display, then removes the callback before
     * stopping the projection. It returns the output path even when nothing was recording.
     */
    public String stopRecording()
    {
        String filePath = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(mIsRecording) {
                mMediaRecorder.stop();
                mMediaRecorder.reset();

                mIsRecording = false;

                if(mVirtualDisplay != null)
                {
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }

                if(mMediaProjection != null) {
                    mMediaProjection.unregisterCallback(mProjectionCallback);
                    mMediaProjection.stop();
                    mMediaProjection = null;
                }
                Log.d(TAG, "stopRecording: Recording Stopped");
            }else{
                Log.e(TAG, "stopRecording(): Must be called after startRecording()");
            }

            filePath = getVideoFilePath();
        }

        return filePath;
    }

    /**
     * Mirrors the default display into the recorder's input surface at the init size and density;
     * it needs a held projection and a prepared recorder.
     */
    private VirtualDisplay createVirtualDisplay()
    {
        VirtualDisplay display = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            display = mMediaProjection.createVirtualDisplay(VIRTUAL_DISPLAY_NAME,
                    mScreenWidth, mScreenHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mMediaRecorder.getSurface(), null, null);
        }

        return display;
    }
}
