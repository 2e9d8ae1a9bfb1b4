/*
 * Holds three process-wide interstitial ads, each created lazily by its own boot method with the
 * same interstitial_id ad unit string. A boot method does work only while its field is still null,
 * so repeated calls reuse the first instance and the Context passed first. After creation each ad
 * starts loading at once and reloads itself whenever it is closed, so a fresh ad is pending after
 * every display. The int fields are shared counters and thresholds for other classes to read and
 * update.
 */
package xyz.zentetro.odiashayari;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PopUpAdsNew {

	public static InterstitialAd globalInterstitial;
	public static InterstitialAd quoteInterstitial;
	public static InterstitialAd quoteOfTheDayInterstitial;
	public static int CAT_ACTIVITY_AD;
	public static int MAIN_ACTIVITY_AD;
	public static int GLOBAL_AD_COUNT;
	public static int DETAILS_AD_COUNT;
	/**
	 * Both thresholds start at 5; the count fields start at 0 as Java int defaults.
	 */
	public static int DETAILS_AD_COUNT_SHOW = 5;
	public static int GLOBAL_AD_COUNT_SHOW = 5;
	private static String TAG = "PopUpAdsNew";

	public static void boot(Context context) {
		if (quoteInterstitial == null) {
			Log.e(TAG, "boot() mInterstitial is null");
			quoteInterstitial = new InterstitialAd(context);
			quoteInterstitial.setAdUnitId(context.getResources().getString(
					R.string.interstitial_id));
			// Reloading in onAdClosed keeps the ad ready for the next show without callers issuing
			// a new request.
			quoteInterstitial.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					quoteInterstitial.loadAd(new AdRequest.Builder().build());
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			quoteInterstitial.loadAd(adRequest);
		}
	}

	/**
	 * Same pattern as boot but for globalInterstitial; the three ads share no state, so booting
	 * one does not create the others.
	 */
	public static void bootGlobal(Context context) {
		if (globalInterstitial == null) {
			Log.e(TAG, "boot() mInterstitial is null");
			globalInterstitial = new InterstitialAd(context);
			globalInterstitial.setAdUnitId(context.getResources().getString(
					R.string.interstitial_id));
			globalInterstitial.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					globalInterstitial.loadAd(new AdRequest.Builder().build());
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			globalInterstitial.loadAd(adRequest);
		}
	}

	public static void bootQuoteOfTheDay(Context context) {
		if (quoteOfTheDayInterstitial == null) {
			Log.e(TAG, "boot() mInterstitial is null");
			quoteOfTheDayInterstitial = new InterstitialAd(context);
			quoteOfTheDayInterstitial.setAdUnitId(context.getResources().getString(
					R.string.interstitial_id));
			quoteOfTheDayInterstitial.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					quoteOfTheDayInterstitial.loadAd(new AdRequest.Builder().build());
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			quoteOfTheDayInterstitial.loadAd(adRequest);
		}
	}
}
