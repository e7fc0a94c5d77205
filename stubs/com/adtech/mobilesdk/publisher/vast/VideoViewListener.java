/*
 * Stand-in for the AdTech ad SDK, an ad service that cannot be had here.
 */
package com.adtech.mobilesdk.publisher.vast;

public interface VideoViewListener {
    void onLinearSkipped(AdType adType);

    void onLinearAdStopped(AdType adType);

    void onLinearAdError(AdType adType);
}
