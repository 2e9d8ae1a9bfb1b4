// Stand-in for the Google consent SDK's ConsentInformation (not on Maven Central); see README.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The user's consent, kept in this process. There is no consent server here: an update answers
 * with the current status (UNKNOWN until set), and the location counts as in the EEA or unknown
 * unless a test says otherwise. Answers arrive on the main thread after the call.
 */
public class ConsentInformation {
    private static ConsentInformation instance;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private boolean inEeaOrUnknown = true;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * publisherIds are ignored and onFailedToUpdateConsentInfo never fires. The SDK asks its
     * server instead.
     */
    public void requestConsentInfoUpdate(String[] publisherIds,
            final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(consentStatus);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }

    public void setRequestLocationInEeaOrUnknown(boolean inEeaOrUnknown) {
        this.inEeaOrUnknown = inEeaOrUnknown;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
