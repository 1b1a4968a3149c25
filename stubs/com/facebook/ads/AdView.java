/*
 * Stand-in for the ad service's SDK, which this build cannot have: no ad ever fills.
 */
package com.facebook.ads;

public class AdView implements Ad {
    public void destroy() {
    }
}
