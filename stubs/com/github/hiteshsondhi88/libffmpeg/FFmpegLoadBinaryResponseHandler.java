/*
 * Replacement for the FFmpeg Android library's handler (not served here): answers FFmpeg.loadBinary.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onSuccess();

    void onFailure();

    void onFinish();
}
