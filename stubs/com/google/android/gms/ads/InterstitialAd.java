// Stand-in for the AdMob SDK's InterstitialAd (not on Maven Central); see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. There is no ad network here, so a request never fills unless a test has
 * called setFill(true); a filled ad reports onAdLoaded, and show() reports onAdClosed as an ad
 * that the user closes. Events arrive on the main thread after the call, as from the network.
 */
public class InterstitialAd {
    private static boolean fill;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static void setFill(boolean fills) {
        fill = fills;
    }

    /**
     * The id is ignored here. The SDK needs an ad unit id before loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (fill) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    listener.onAdLoaded();
                }
            });
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed();
                }
            });
        }
    }
}
