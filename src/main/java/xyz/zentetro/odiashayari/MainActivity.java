/*
 * Hosts the app's one screen: a toolbar, a navigation drawer and a content frame whose fragment
 * changes with the drawer choice. On start it fills the database from a bundled JSON asset when
 * getLastQuote finds nothing. It then shows the quote-of-the-day or quote-list fragment, depending
 * on the launching intent. A consent check runs in onCreate and again in every onResume; its
 * callback loads a personalized or non-personalized banner, or shows a consent form when consent
 * is unknown. Drawer choices swap fragments, show an interstitial before the categories screen at
 * most every second time, open settings, sharing or rating, or wipe the app data and relaunch.
 */
package xyz.zentetro.odiashayari;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    /**
     * Last fragment placed in the content frame by any drawer branch, loadHome or
     * renderCategories.
     */
    private Fragment fragment = null;
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Request code passed to startActivityForResult when opening settings.
     */
    private static final int RESULT_SETTINGS = 1;
    private AdView mAdView;
    private AdRequest request;
    // Form Consent
    private ConsentForm form;
    private ProgressDialog pDialog;

    private DataBaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // setStatusBarColor exists only from API 21, and the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // flag is needed for that colour to be drawn.
        if(Build.VERSION.SDK_INT >= 21){
            Window window =  getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //for ads
        PopUpAdsNew.bootGlobal(getApplicationContext());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; syncState makes its icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        db = new DataBaseHandler(this);
        // getLastQuote returns null only when no quote joins an author row. That happens on first
        // launch, and again after the update item wipes the data directory, so the import reruns
        // then.
        if (db.getLastQuote() == null) {
            loadBundledData();
        }
        // Content loads before consent is checked, so the screen never waits on the consent
        // request. A recreated activity keeps the screen that its fragment manager restores.
        if (savedInstanceState == null) {
            loadHome();
        }
        checkConsent();

    }


    private void checkConsent() {

        // The consent request is keyed by the publisher id kept in string resources.
        String[] publisherIds = {getResources().getString(R.string.publicher_id)};

        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                // Inside the EEA or an unknown region the stored status decides the banner.
                // Outside it, a personalized request is always made.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        Bundle extras = new Bundle();
                        // The "npa" = "1" extra passed to the AdMob adapter asks for
                        // non-personalized ads only.
                        extras.putString("npa", "1");

                        mAdView = findViewById(R.id.adView);
                        request = new AdRequest.Builder()
                                .addTestDevice("73972F33869899737A2001514CE9F0C5")
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                        mAdView.loadAd(request);

                    } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                        mAdView = findViewById(R.id.adView);
                        request = new AdRequest.Builder()
                                .addTestDevice("73972F33869899737A2001514CE9F0C5")
                                .build();
                        mAdView.loadAd(request);
                    } else if (consentStatus == ConsentStatus.UNKNOWN) {

                        // With unknown consent no banner is requested; the form is shown instead.
                        displayform();
                    }
                } else {
                    mAdView = findViewById(R.id.adView);
                    request = new AdRequest.Builder()
                            .addTestDevice("73972F33869899737A2001514CE9F0C5")
                            .build();
                    mAdView.loadAd(request);
                }
            }



            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }



    private void displayform() {
        URL url = null;
        try {
            url = new URL( getResources().getString(R.string.privacy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers personalized and non-personalized choices and is shown only once
        // onConsentFormLoaded fires after load; the closed callback does nothing with the chosen
        // status.
        form=new ConsentForm.Builder(this,url).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                form.show();
            }

            @Override
            public void onConsentFormOpened() {

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

            }

            @Override
            public void onConsentFormError(String errorDescription) {

            }
        }).withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // An open drawer is closed first; otherwise the default handling pops the back stack or
        // finishes the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Fills the empty database with the categories, authors and quotes bundled in
     * assets/quotes.json; every quote starts as no favourite.
     */
    private void loadBundledData() {
        // Scanner with the "\\A" delimiter (start of input) returns the whole asset as a single
        // token, which is then parsed as one JSON object. Every row gets the file's single
        // created_at value.
        try (InputStream in = getAssets().open("quotes.json")) {
            JSONObject data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            String createdAt = data.getString("created_at");
            JSONArray categories = data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                // The id 0 is ignored because the add methods never write an id column.
                db.addCategory(new Category(0, c.getString("name"), c.getString("file_name"), createdAt, null));
            }
            JSONArray authors = data.getJSONArray("authors");
            for (int i = 0; i < authors.length(); i++) {
                JSONObject a = authors.getJSONObject(i);
                db.addAuthor(new Author(0, a.getString("name"), a.getString("file_name"), createdAt));
            }
            // Quotes are inserted after the authors because the later quote queries only return
            // quotes whose author row exists.
            JSONArray quotes = data.getJSONArray("quotes");
            for (int i = 0; i < quotes.length(); i++) {
                JSONObject q = quotes.getJSONObject(i);
                // Quotes get a null file name, since the quotes table has no such column and the
                // file comes from the author join, and fav "0", meaning not a favourite.
                db.addQuote(new Quote(0, q.getString("author"), q.getString("quote"),
                        q.getString("category"), null, "0", createdAt));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadHome()
    {
        String screenMode = getIntent().getStringExtra("screenMode");
        String id = getIntent().getStringExtra("id");
        // A "qteDay" screenMode extra on the launching intent opens the single-quote screen;
        // anything else, including no extra, opens the quote list.
        if (screenMode != null && screenMode.equals("qteDay")) {
            Bundle bundle = new Bundle();
            bundle.putString("screenMode", "qteDay");
            fragment = new QuoteFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Dont Add to Back Stack
            fragmentTransaction.replace(R.id.content_frame, fragment, fragment.getTag())
                               .commit();

        }else{
            Bundle bundle = new Bundle();
            bundle.putString("screenMode", "showQts");
            fragment = new QuotesFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Dont Add to Back Stack
            fragmentTransaction.replace(R.id.content_frame, fragment, fragment.getTag())
                                .commit();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // On first launch both onCreate and onResume run, so the consent check is requested twice.
        checkConsent();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       // Returning true without inflating a menu gives the toolbar an empty options menu.
       return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Clears every back-stack entry before the new choice is committed, so at most one drawer
        // screen sits above the root fragment and Back returns to that root.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (id == R.id.nav_authors) {
            fragment = new AuthorsFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Authors, quote of the day, categories and favourites are pushed with the back-stack
            // name "QuotesFragment"; the quote list replaces the frame without an entry.
            ft.replace(R.id.content_frame, fragment, fragment.getTag())
              .addToBackStack("QuotesFragment")
              .commit();

        } else if (id == R.id.nav_quotes) {
            Bundle bundle = new Bundle();
            bundle.putString("screenMode", "showQts");
            fragment = new QuotesFragment();
            fragment.setArguments(bundle);
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Dont Add to Back Stack
            fragmentTransaction.replace(R.id.content_frame, fragment, fragment.getTag())
                    .commit();

        } else if (id == R.id.nav_quote) {
            Bundle bundle = new Bundle();
            bundle.putString("screenMode", "qteDay");
            fragment = new QuoteFragment();
            fragment.setArguments(bundle);
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment, fragment.getTag())
                                .addToBackStack("QuotesFragment")
                                .commit();
        } else if (id == R.id.nav_categories) {
            final InterstitialAd globalInterstitial = PopUpAdsNew.globalInterstitial;
            // The listener is set before any show, so closing the ad opens categories and starts
            // loading the next interstitial.
            globalInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    renderCategories();
                    AdRequest adRequest = new AdRequest.Builder().build();
                        globalInterstitial.loadAd(adRequest);
                }
            });
             // Counter trace: at 0 with a loaded ad, it becomes 1 and the ad shows. The next visit
             // finds 1, resets it to 0 and opens categories directly. At 0 with no loaded ad,
             // categories open and the counter stays 0.
             if(PopUpAdsNew.CAT_ACTIVITY_AD == 0){
               if(!globalInterstitial.isLoaded()){
                 renderCategories();
               }else{
                   PopUpAdsNew.CAT_ACTIVITY_AD = 1;
                   globalInterstitial.show();
                }
             }else{
                if(PopUpAdsNew.CAT_ACTIVITY_AD > 0){
                   PopUpAdsNew.CAT_ACTIVITY_AD = 0;
                }
                renderCategories();
            }
        } else if (id == R.id.nav_favorites) {
            Bundle bundle = new Bundle();
            bundle.putString("screenMode", "showFav");
            fragment = new QuotesFragment();
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content_frame, fragment, fragment.getTag())
                    .addToBackStack("QuotesFragment")
                    .commit();

        }else if (id == R.id.update) {
            // Deleting the data directory removes the database too, so the relaunched activity
            // reimports the bundled JSON.
            clearApplicationData();
            restartApp();
        }else if (id == R.id.nav_manage) {
            Intent i = new Intent(MainActivity.this, SettingsActivity.class);
            startActivityForResult(i, RESULT_SETTINGS);
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "The Quotes Garden App");
            // The text is built from getPackageName, so it follows the installed application id.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));

        } else if (id == R.id.nav_rating) {
            Intent viewIntent =  new Intent("android.intent.action.VIEW",
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(viewIntent);   //Initiating the Intent
        }

        // Runs after every branch, so the drawer is closed whatever item was picked.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    /**
     * Called directly from the drawer or from the interstitial's close callback; it pushes a
     * back-stack entry like the other drawer screens.
     */
    void renderCategories(){
        fragment = new CategoriesFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_frame, fragment, fragment.getTag())
                .addToBackStack("QuotesFragment")
                .commit();
    }

    public void restartApp() {

        // The package's own launch intent with CLEAR_TOP and NEW_TASK starts a fresh instance, and
        // finish removes this one.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();

    }

    // Deletes everything in the app data directory except the native "lib" folder
    public void clearApplicationData() {
        // The parent of the cache directory is the app's private data directory, so databases and
        // preferences are deleted along with files and cache.
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes depth-first because a directory must be empty before delete succeeds. It stops and
     * returns false at the first child that cannot be removed; a plain file goes straight to
     * delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

}
