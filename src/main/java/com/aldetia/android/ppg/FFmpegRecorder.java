/*
 * Turns a numbered PNG frame sequence, with optional audio from an FFmpeg concat list, into an MP4
 * by running an FFmpeg command through the libffmpeg singleton. initialisePluginDependencies loads
 * the FFmpeg binary through that same singleton. Every processRecordedFrames overload feeds the
 * seven-argument version. That version fills in defaults for null arguments, deletes any earlier
 * output file and builds the command line. It then kills a command already running and starts the
 * new one asynchronously. Outcomes reach the PluginCallback: onSuccess gets the output path, and
 * onError gets an exception or FFmpeg message.
 */
package com.aldetia.android.ppg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;

import java.io.File;

public class FFmpegRecorder {
	public static final String TAG = "Android-FFmpegRecorder";
	/**
	 * When no frame rate is supplied, this value is used both as the input -framerate and as the
	 * output -r.
	 */
	public static final String FRAME_RATE = "25";
	public static final String VIDEO_FILE_NAME = "out.mp4";
	/**
	 * Concat-list file read with -f concat, not an audio file itself.
	 */
	public static final String AUDIO_FILE_NAME = "list.txt";

	/**
	 * Pattern FFmpeg expands to a numbered image sequence such as 1.png, 2.png.
	 */
	public static final String IMAGE_NAME = "%d.png";
	
	/////////////////// Public functions ///////////////////
	public static void initialisePluginDependencies(Context context) {
		initialisePluginDependencies(context, null);	
	}
	/**
	 * The handler may be null. A failure to start the load is logged and reported to the handler.
	 */
	public static void initialisePluginDependencies(Context context, FFmpegLoadBinaryResponseHandler handler) {
		try {
			FFmpeg ffmpeg = FFmpeg.getInstance(context);
			// Loading reports back asynchronously through the handler, which is passed on even
			// when null.
			ffmpeg.loadBinary(handler);
		} catch (Exception e) {
			Log.e( TAG, "Error loading FFMPEG: " + e.getMessage());
			if(handler != null) handler.onFailure();
		}
	}
	
	/**
	 * Frames, audio list and output all live in the app's external files directory at 25 fps. An
	 * exception here, such as a null directory, reaches onError through toString.
	 */
	public static void processRecordedFrames( Context context, PluginCallback callback) {
		try {
			processRecordedFrames( 
					context, 
					context.getExternalFilesDir(null).getPath() ,
					IMAGE_NAME,
					context.getExternalFilesDir(null).getPath() + File.separator + AUDIO_FILE_NAME,
					context.getExternalFilesDir(null).getPath() + File.separator + VIDEO_FILE_NAME,
					FRAME_RATE,
					callback
			);
		} catch (Exception e) {
			if(callback != null) {
				callback.onError( e.toString());	
			}
		}
	}

	/**
	 * Unlike the overload above, the output goes to the public Downloads directory.
	 */
	public static void processRecordedFrames( Context context, String frameRate, PluginCallback callback) {
		try {
			processRecordedFrames( 
					context, 
					context.getExternalFilesDir(null).getPath() ,
					IMAGE_NAME,
					context.getExternalFilesDir(null).getPath() + File.separator + AUDIO_FILE_NAME,
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + VIDEO_FILE_NAME,
					frameRate,
					callback
			);
		} catch (Exception e) {
			if(callback != null) {
				callback.onError( e.toString());	
			}
		}
	}

	/**
	 * Audio list path comes from the caller; null or empty leaves out the audio input.
	 */
	public static void processRecordedFrames( Context context, String frameRate, String audioInfoFilePath, PluginCallback callback) {
		try {
			processRecordedFrames( 
					context, 
					context.getExternalFilesDir(null).getPath() ,
					IMAGE_NAME,
					audioInfoFilePath,
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + VIDEO_FILE_NAME,
					frameRate,
					callback
			);
		} catch (Exception e) {
			if(callback != null) {
				callback.onError( e.toString());	
			}
		}	
	}
	
	/**
	 * With no callback, the only trace of an outcome is the log line written on failure.
	 */
	public static void processRecordedFrames( Context context, String imagesDirPath, String imageName, String audioInfoFilePath, String fullVideoPath, String frameRate) {
		processRecordedFrames( context, imagesDirPath, imageName, audioInfoFilePath, fullVideoPath, frameRate, null);	
	}

	public static void processRecordedFrames( Context context, String imagesDirPath, String audioInfoFilePath, String fullVideoPath, String frameRate, PluginCallback callback) {
		processRecordedFrames( context, imagesDirPath, IMAGE_NAME, audioInfoFilePath, fullVideoPath, frameRate, callback );
	}
	
	public static void processRecordedFrames( Context context, String imagesDirPath, String imageName, String audioInfoFilePath, String videoFilePath, String frameRate, PluginCallback callback) {
		try {
			// audioInfoFilePath gets no default here; null simply means a video without sound.
			if(imagesDirPath == null) imagesDirPath = context.getExternalFilesDir(null).getPath() ;
			if(imageName == null) imageName = IMAGE_NAME;
			if(frameRate == null) frameRate = FRAME_RATE;
			if(videoFilePath == null) videoFilePath = context.getExternalFilesDir(null).getPath() + "/" + VIDEO_FILE_NAME;
			
			final String fVideoPath = videoFilePath;
			
			File mp4VideoFile = new File( videoFilePath );
			// The old output is removed first because the command has no -y overwrite flag. A
			// missing file just makes delete return false.
			mp4VideoFile.delete();
			
			FFmpeg ffmpeg = FFmpeg.getInstance(context);
			
			// Image sequence input, optional concat-list audio input, then encoding options and output path
			String cmd = "-framerate " + frameRate + " -i " + imagesDirPath + "/" + imageName;
			// Example with audio: "-framerate 25 -i dir/%d.png -f concat -safe 0 -i dir/list.txt
			// -c:a aac", followed by the video options.
			if(audioInfoFilePath != null && !audioInfoFilePath.equals("")) cmd = cmd + " -f concat -safe 0 -i " + audioInfoFilePath + " -c:a aac";
			// The scale filter rounds each dimension down to an even number, e.g. 721x481 becomes
			// 720x480.
			cmd = cmd + " -c:v libx264 -r " + frameRate + " -vf scale=trunc(iw/2)*2:trunc(ih/2)*2 -vcodec mpeg4 " + videoFilePath;
				
			// Only one command runs at a time, so a new call cancels an encode still in progress.
			if (ffmpeg.isFFmpegCommandRunning()) {
				ffmpeg.killRunningProcesses();
			}
			
			// The command is split on single spaces, so paths must not contain spaces or they
			// become separate arguments.
			ffmpeg.execute( cmd.split(" "), new FFmpegExecuteResponseHandler() {

				@Override
				public void onSuccess(String message) {
					// Reports the output path rather than FFmpeg's own message.
					if(callback != null) {
						callback.onSuccess( fVideoPath );	
					}
				}
	
				@Override
				public void onProgress(String message) {
				}
	
				@Override
				public void onFailure(String message) {
					if(callback != null) {
						callback.onError( message );	
					}
					Log.e( TAG, "Error executing command: " + message);
				}
	
				@Override
				public void onStart() {}
	
				@Override
				public void onFinish() {
				}
			});
		} catch (Exception e) {
			// Synchronous failures, such as an unavailable directory, reach the callback as the
			// exception message.
			Log.e( TAG, "Error executing command: " + e.getMessage());
			if(callback != null) {
				callback.onError( e.getMessage());	
			}
			Log.e( TAG, "Error executing command: " + e.getMessage());
		}
	}
}
