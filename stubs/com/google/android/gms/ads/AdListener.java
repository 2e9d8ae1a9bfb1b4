// Stand-in for the AdMob SDK's AdListener (not on Maven Central); see README.
package com.google.android.gms.ads;

/**
 * Receives an ad's events; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    /**
     * Only two of the SDK's callbacks exist here.
     */
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
