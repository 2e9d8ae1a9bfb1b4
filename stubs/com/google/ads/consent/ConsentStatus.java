// Stand-in for the Google consent SDK's ConsentStatus (not on Maven Central); see README.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
