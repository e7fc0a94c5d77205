/*
 * Stand-in for the AdTech ad SDK, an ad service that cannot be had here.
 */
package com.adtech.mobilesdk.publisher.vast;

public enum AdType {
    PRE_ROLL
}
