/*
 * Stand-in for the ad service's SDK, which this build cannot have: no ad ever fills.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
