/*
 * Stand-in for the AdTech ad SDK, an ad service that cannot be had here. With no ad server to ask,
 * play() fails as a pre-roll error when the configuration names neither an alias nor a request
 * URI, and otherwise plays an empty ad to its completion.
 */
package com.adtech.mobilesdk.publisher.vast;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

public class AdtechVideoView extends View {
    private AdtechVideoConfiguration mConfiguration;
    private VideoViewListener mListener;
    private MediaPlayer.OnCompletionListener mCompletionListener;

    public AdtechVideoView(Context context) {
        super(context);
    }

    public void setVideoConfiguration(AdtechVideoConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setVideoViewListener(VideoViewListener listener) {
        mListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    /** An empty ad has no player error to report. */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    public void setVideoURI(String uri) {
    }

    public void play() {
        if (TextUtils.isEmpty(mConfiguration.alias) && TextUtils.isEmpty(mConfiguration.privateRequestURI)) {
            mListener.onLinearAdError(AdType.PRE_ROLL);
        } else {
            mCompletionListener.onCompletion(null);
        }
    }
}
