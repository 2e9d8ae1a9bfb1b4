/*
 * Drives MainActivity from the launcher intent through its drawer actions and checks what each one
 * leaves behind. It covers the bundled quotes on the home list and after a schema upgrade, the
 * update action wiping the database and relaunching, the share and rate intents, the banner
 * request chosen by consent state, and the interstitial on alternate category taps. It also covers
 * the drawer toggle and the order of back presses across a recreate. Between starts, state lives
 * in the database and in the static ad fields that AppDriver resets before each test.
 */
package xyz.zentetro.odiashayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppDriver {

    /** Also the README's start command: prints what the home screen shows. */
    @Test
    public void launcherStartShowsTheBundledQuotes() {
        MainActivity activity = start(launcher());
        ListView list = activity.findViewById(android.R.id.list);
        List<String> rows = rows(list, R.id.txtQuote, R.id.txtAuthor);
        // The printed lines only let the home screen be read from the console; no assertion
        // depends on them.
        System.out.println("Toolbar: " + title(activity));
        for (String row : rows) {
            System.out.println("  " + row.replace('\n', ' '));
        }
        assertTrue(shown(activity) instanceof QuotesFragment);
        assertEquals("Quotes", title(activity));
        // Newlines inside a row are flattened so that row 0 can be compared with a single-line
        // string.
        assertEquals(12, rows.size());
        assertEquals("A friend is the lamp you did not have to light. | Sagar Das",
                rows.get(0).replace('\n', ' '));

        // A version upgrade drops the tables, and the next start fills them afresh.
        DataBaseHandler db = new DataBaseHandler(context);
        // onUpgrade is called directly with the current version and the one above, so no version
        // constant has to change. After the next start the counts must be back to the bundled 12
        // quotes, 4 authors and 3 categories.
        db.onUpgrade(db.getWritableDatabase(), DataBaseHandler.DATABASE_VERSION, DataBaseHandler.DATABASE_VERSION + 1);
        start(launcher());
        assertEquals(12, db.getAllQuotes("").size());
        assertEquals(4, db.getAllAuthors("").size());
        assertEquals(3, db.getAllCategories().size());
    }

    @Test
    public void updateClearsTheDataAndRestartsOnFreshData() {
        MainActivity activity = start(launcher());
        DataBaseHandler db = new DataBaseHandler(context);
        // A favourite is set before the update so the test can show that the wipe also removes
        // user state.
        Quote quote = db.getQuote(3);
        quote.setFav("1");
        db.updateQuote(quote);
        db.close();

        tap(activity, R.id.update);
        // The database file itself must be gone, and the activity must finish and relaunch the
        // launcher component with NEW_TASK and CLEAR_TOP.
        assertFalse(activity.getDatabasePath("qts").exists());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(launcher().getComponent(), restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Starting from the relaunch intent rebuilds the database: all 12 quotes are back and the
        // favourite set earlier is gone.
        start(restart);
        assertEquals(12, db.getAllQuotes("").size());
        assertTrue(db.getFavorites().isEmpty());
    }

    @Test
    public void shareAndRateSendTheirIntents() {
        MainActivity activity = start(launcher());
        tap(activity, R.id.nav_share);
        // The share action wraps its ACTION_SEND in a chooser, so the send intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=xyz.zentetro.odiashayari"));

        // Rate sends a plain VIEW intent for the store listing without a chooser, so its data URI
        // is compared directly.
        tap(activity, R.id.nav_rating);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=xyz.zentetro.odiashayari"),
                rate.getData());
    }

    /**
     * Returns the request the banner AdView was last loaded with, which is null when no banner
     * request was made.
     */
    private AdRequest banner(MainActivity activity) {
        return ((AdView) activity.findViewById(R.id.adView)).getAdRequest();
    }

    @Test
    public void consentDecidesTheBannerRequest() {
        ConsentInformation consent = ConsentInformation.getInstance(context);
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AdRequest nonPersonalized = banner(start(launcher()));
        // An "npa" value of "1" in the AdMob extras marks a non-personalised request. A
        // personalised request carries no such bundle.
        assertEquals("1", nonPersonalized.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        assertNull(banner(start(launcher())).getNetworkExtrasBundle(AdMobAdapter.class));

        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        MainActivity asked = start(launcher());
        // With consent unknown and the location in or possibly in the EEA, no banner is requested
        // and the consent dialog is shown instead.
        assertNull(banner(asked));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Outside the EEA a personalised banner is requested even while consent is unknown.
        consent.setRequestLocationInEeaOrUnknown(false);
        assertNull(banner(start(launcher())).getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void categoriesShowAFilledInterstitialEveryOtherTap() {
        MainActivity activity = start(launcher());
        // Fill is turned on and a load is run, so the shared interstitial is already loaded before
        // the first category tap.
        InterstitialAd.setFill(true);
        PopUpAdsNew.globalInterstitial.loadAd(new AdRequest.Builder().build());
        idle();

        select(activity, R.id.nav_categories);
        // The first tap consumes the loaded ad, so isLoaded turns false. The fragment swap is
        // posted and appears only after the looper idles, and then the counter reads 1.
        assertFalse(PopUpAdsNew.globalInterstitial.isLoaded());
        assertFalse(shown(activity) instanceof CategoriesFragment);
        idle();
        assertTrue(shown(activity) instanceof CategoriesFragment);
        assertEquals(1, PopUpAdsNew.CAT_ACTIVITY_AD);

        // On the second tap the counter returns to 0 and the ad stays loaded, so the interstitial
        // shows on every other tap according to the counter.
        tap(activity, R.id.nav_quotes);
        select(activity, R.id.nav_categories);
        assertTrue(PopUpAdsNew.globalInterstitial.isLoaded());
        idle();
        assertTrue(shown(activity) instanceof CategoriesFragment);
        assertEquals(0, PopUpAdsNew.CAT_ACTIVITY_AD);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped to its end by hand. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer's scroller on to the position that the elapsed second
        // implies.
        drawer.computeScroll();
        idle();
    }

    @Test
    public void toggleOpensTheDrawerAndBackClosesItFirst() {
        // The test keeps the controller so the same activity can be recreated, as happens on a
        // rotation.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        tap(turned.get(), R.id.nav_authors);
        // Turned, the activity keeps the screen it showed and its back stack.
        MainActivity activity = turned.recreate().get();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer toggle is the toolbar's ImageButton child, so clicking each such child opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the open drawer and leaves the authors screen in place.
        // Only the second press pops the back stack to the quotes list.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(activity) instanceof AuthorsFragment);

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof QuotesFragment);
    }
}
