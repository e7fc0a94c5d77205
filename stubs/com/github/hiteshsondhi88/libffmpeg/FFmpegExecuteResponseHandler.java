/*
 * Replacement for the FFmpeg Android library's handler (not served here): answers FFmpeg.execute,
 * with a line of ffmpeg's output for each onProgress and all of it for onSuccess or onFailure.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
