package xyz.zentetro.odiashayari;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does and taps it as a user does. Static state outlives a test in
 * Robolectric's sandbox, so the ad and consent state is reset before each.
 */
abstract class AppDriver {
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetProcessState() {
        // Static fields keep their values across tests in one process, so they are put back to
        // their starting values.
        PopUpAdsNew.globalInterstitial = null;
        PopUpAdsNew.CAT_ACTIVITY_AD = 0;
        // Ads load unfilled unless a test turns filling on.
        InterstitialAd.setFill(false);
        // Unknown consent inside the EEA makes the app ask for consent, with no banner request
        // until it has an answer.
        ConsentInformation consent = ConsentInformation.getInstance(context);
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setRequestLocationInEeaOrUnknown(true);
    }

    Intent launcher() {
        // The same intent the home screen launcher sends, taken from the manifest.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    MainActivity start(Intent intent) {
        // setup() runs create, start and resume; idle() then runs the work they posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs only tasks already due; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer item without waiting for what it posts. */
    static void select(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Lets a test check what holds before the posted work runs.
        nav.getMenu().performIdentifierAction(item, 0);
    }

    static void tap(MainActivity activity, int item) {
        select(activity, item);
        idle();
    }

    static void press(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
    }

    static void tapRow(ListView list, int position) {
        // Builds a fresh row view each time; the position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** The quote screen's author title and the text of the page it shows. */
    static String quoteScreen(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView page = (TextView) pager.getChildAt(pager.getCurrentItem());
        return ((TextView) activity.findViewById(R.id.title)).getText() + " | " + page.getText();
    }

    /** The texts of each row of a list, as its views show them, joined by " | ". */
    static List<String> rows(ListView list, int... textIds) {
        List<String> rows = new ArrayList<>();
        // Each row is built through the adapter, so rows off screen count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : textIds) {
                // " | " goes only between texts, never before the first.
                text.append(text.length() > 0 ? " | " : "").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }
}
