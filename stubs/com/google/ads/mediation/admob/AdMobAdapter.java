// Stand-in for the AdMob mediation adapter (not on Maven Central); see README. Requests name it
// as the receiver of their extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
