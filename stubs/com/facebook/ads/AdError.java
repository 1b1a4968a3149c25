/*
 * Stand-in for the ad service's SDK, which this build cannot have: no ad ever fills.
 */
package com.facebook.ads;

public class AdError {
    /** The only answer that the stand-in gives: there is no ad to show. */
    static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
