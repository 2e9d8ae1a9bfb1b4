/*
 * Shows a swipeable pager of quotes whose source depends on the screenMode argument: quotes by an
 * author, one quote picked from a passed list, the quote of the day, or quotes in a category.
 * onCreateView fills quoteList, attaches MyViewPagerAdapter, picks a background through
 * NitiUtility.getNumber and jumps to selectedPosition. From then on displayMetaInfo keeps the
 * counter label, title and qte in step with the visible page. The favorite, copy and share buttons
 * act on qte, and only the quote-of-the-day mode stops NotifyService and runs the consent check
 * that may show an interstitial.
 */
package xyz.zentetro.odiashayari;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class QuoteFragment extends Fragment {
    private String TAG = QuoteFragment.class.getSimpleName();

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount, lblTitle;
    private ArrayList<Quote> quoteList = new ArrayList<Quote>();
    /**
     * Quote on the visible page; set only by displayMetaInfo and read by the three button
     * listeners.
     */
    private Quote qte;
    private FloatingActionButton btnShare, btnCopy, btnFav;
    private DataBaseHandler db;
    private int selectedPosition = 0;
    /**
     * Quote id used for the quote of the day when the preference "id" has never been written.
     */
    public static final int INITIAL_QUOTE_OF_DAY_ID = 8;
    private SharedPreferences preferences;
    private ConsentForm form;
    private ConsentStatus consentStatus;
    /**
     * Created only inside the consent callback, so it stays null in other screen modes and until
     * consent info arrives.
     */
    private InterstitialAd interstitial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quote, container,
                false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.quote);
        // A new handler on each view creation; the favorite button writes through it.
        db = new DataBaseHandler(getActivity());
        viewPager = rootView.findViewById(R.id.viewpager);
        lblCount = rootView.findViewById(R.id.lbl_count);
        lblTitle = rootView.findViewById(R.id.title);
        btnFav = rootView.findViewById(R.id.action_a);
        btnCopy = rootView.findViewById(R.id.action_b);
        btnShare = rootView.findViewById(R.id.action_c);
        // The arguments must hold a screenMode string; a missing bundle or key makes the lookups
        // below throw.
        Bundle b = this.getArguments();
        String screenMode = b.getString("screenMode");
        final FloatingActionsMenu menuMultipleActions = rootView
                .findViewById(R.id.multiple_actions);
        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag between the strings "0" and "1" and saves it with
                // db.updateQuote; any other value leaves the quote and icon unchanged, though the
                // menu still collapses.
                if (qte.getFav().equals("0")) {
                    qte.setFav("1");
                    db.updateQuote(qte);
                    btnFav.setIcon(R.mipmap.ic_favorite_white);
                } else if (qte.getFav().equals("1")) {
                    qte.setFav("0");
                    db.updateQuote(qte);
                    btnFav.setIcon(R.mipmap.ic_favorite_border);
                }
                menuMultipleActions.collapse();
            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Html.fromHtml turns the stored markup into plain text, so the clipboard gets the
                // words and not the tags.
                copyToClipBoard(Html.fromHtml(qte.getQuote()).toString());
                menuMultipleActions.collapse();
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.copy_msg),
                        Toast.LENGTH_LONG).show();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw quote and author to ShareableImgFragment; the replace goes on the
                // back stack, so Back returns here and rebuilds this view.
                Bundle b = new Bundle();
                b.putString("quote", qte.getQuote());
                b.putString("authorName", qte.getName());
                ShareableImgFragment sHFrag = new ShareableImgFragment();
                sHFrag.setArguments(b);
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, sHFrag)
                        .addToBackStack(null).commit();
                menuMultipleActions.collapse();


            }
        });
        // Cleared because the fragment object is reused when returning from the back stack, and
        // the quotes would otherwise be added again.
        quoteList.clear();
        // An unrecognised mode leaves quoteList empty, and the setCurrentItem call at the end then
        // fails on quoteList.get(0).
        if (screenMode.equals("authorsQts")) {
            String authorName = b.getString("authorName");
            for (Quote q : db.getQtsByAuthor(authorName))
                this.quoteList.add(q);
        } else if (screenMode.equals("quotes")) {
            // The caller passes the whole list and an index, but the pager shows only the chosen
            // quote: the list is rebuilt with that one entry and the index reset to 0, so the "x
            // of y" label is hidden.
            this.quoteList = (ArrayList<Quote>) b.getSerializable("quoteList");
            this.selectedPosition = b.getInt("position");

            Quote qte = this.quoteList.get(this.selectedPosition);
            this.quoteList = new ArrayList<Quote>();
            this.quoteList.add(qte);
            this.selectedPosition = 0;
            lblCount.setVisibility(View.INVISIBLE);
        } else if (screenMode.equals("qteDay")) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.qtd);
            lblCount.setVisibility(View.INVISIBLE);
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The stored id picks the quote of the day; with no stored value it falls back to id
            // 8.
            int qteId = preferences.getInt("id", INITIAL_QUOTE_OF_DAY_ID);
            Quote qte = db.getQuote(qteId);
            this.quoteList.add(qte);
            // Opening this screen stops NotifyService.
            Intent notifService = new Intent(getActivity(), NotifyService.class);
            getActivity().stopService(notifService);
            // Only this mode asks for ad consent and may end up showing an interstitial.
            checkConsent();
        } else if (screenMode.equals("qtsByCat")) {
            String catName = b.getString("catName");
            for (Quote q : db.getQuotesByCategory(catName))
                this.quoteList.add(q);
        }
        Log.e(TAG, "position: " + this.selectedPosition);
        Log.e(TAG, "images size: " + this.quoteList.size());

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // getNumber moves on by one at each call, so each opening of this screen gets the next
        // background; 17 has no case and falls to default, so bg1 shows for both 1 and 17.
        int value = NitiUtility.getNumber();

        switch (value) {
            case 1:
                viewPager.setBackgroundResource(R.drawable.bg1);
                break;
            case 2:
                viewPager.setBackgroundResource(R.drawable.bg2);
                break;
            case 3:
                viewPager.setBackgroundResource(R.drawable.bg3);
                break;

            case 4:
                viewPager.setBackgroundResource(R.drawable.bg4);
                break;

            case 5:
                viewPager.setBackgroundResource(R.drawable.bg5);
                break;
            case 6:
                viewPager.setBackgroundResource(R.drawable.bg6);
                break;
            case 7:
                viewPager.setBackgroundResource(R.drawable.bg7);
                break;
            case 8:
                viewPager.setBackgroundResource(R.drawable.bg8);
                break;
            case 9:
                viewPager.setBackgroundResource(R.drawable.bg9);
                break;
            case 10:
                viewPager.setBackgroundResource(R.drawable.bg10);
                break;
            case 11:
                viewPager.setBackgroundResource(R.drawable.bg11);
                break;
            case 12:
                viewPager.setBackgroundResource(R.drawable.bg12);
                break;
            case 13:
                viewPager.setBackgroundResource(R.drawable.bg13);
                break;
            case 14:
                viewPager.setBackgroundResource(R.drawable.bg14);
                break;
            case 15:
                viewPager.setBackgroundResource(R.drawable.bg15);
                break;
            case 16:
                viewPager.setBackgroundResource(R.drawable.bg16);
                break;
            default:
                viewPager.setBackgroundResource(R.drawable.bg1);
                break;
        }
        // displayMetaInfo is called directly inside setCurrentItem because jumping to page 0 fires
        // no page change, and the first page's label, title and qte must still be set before any
        // button is pressed.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(this.selectedPosition);
        return rootView;
    }

    /**
     * smoothScroll false makes the jump instant; the only caller passes selectedPosition, which is
     * also what displayMetaInfo receives here.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    /**
     * Only onPageSelected acts: each swipe refreshes the label, title, qte and favorite icon for
     * the new page.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };

    /**
     * Example: position 2 with five quotes sets the label to "3 of 5". position must index an
     * existing quote, and the call replaces qte, which the buttons act on.
     */
    private void displayMetaInfo(int position) {
        lblCount.setText((position + 1) + " of " + quoteList.size());
        qte = quoteList.get(position);
        lblTitle.setText(qte.getName());

        // The icon mirrors the stored flag: "0" shows the outline, "1" the filled heart, and any
        // other value keeps the previous icon.
        if (qte.getFav().equals("0")) {
            btnFav.setIcon(R.mipmap.ic_favorite_border);
        } else if (qte.getFav().equals("1")) {
            btnFav.setIcon(R.mipmap.ic_favorite_white);
        }

    }

    /**
     * Each page is a fresh content_quote view holding one quote; the view itself is the key
     * object, so isViewFromObject compares identity and destroyItem removes it directly.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.content_quote,
                    container, false);
            TextView txtQuote = view.findViewById(R.id.image_preview);
            // The typeface is loaded from assets again for every page instantiated.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/Roboto-Thin.ttf");
            txtQuote.setTypeface(tf);
            txtQuote.setTextSize(24);
            String mText = quoteList.get(position).getQuote();
            // Quotes are stored as HTML and rendered as styled text.
            CharSequence styledText = Html.fromHtml(mText);
            txtQuote.setText(styledText);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The page count follows quoteList, which onCreateView settles before setting the
            // adapter.
            return quoteList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    private void copyToClipBoard(String text) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public void displayInterstitial() {
        // Shows the ad only once loading has finished; each onAdLoaded listener below calls this,
        // so the ad appears as soon as it is ready. interstitial must already be non-null.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void checkConsent() {
        // Asks the consent SDK for the user's status under the publisher id, then in the callback
        // chooses non-personalized ads, personalized ads or the consent form.
        ConsentInformation consentInformation = ConsentInformation
                .getInstance(getActivity());
        String[] publisherIds = {getResources().getString(R.string.publicher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds,
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated; a screen already left
                        // requests no ad.
                        if (!isAdded()) {
                            return;
                        }
                        ConsentInformation consentInformation = ConsentInformation
                                .getInstance(getActivity());
                        // Inside the EEA or with unknown location the stored status decides;
                        // elsewhere personalized ads are requested without asking.
                        if (consentInformation
                                .isRequestLocationInEeaOrUnknown()) {
                            if (consentStatus == ConsentStatus.NON_PERSONALIZED) {

                                Bundle extras = new Bundle();
                                // The "npa" extra set to "1" marks the AdMob request as
                                // non-personalized.
                                extras.putString("npa", "1");
                                interstitial = new InterstitialAd(getActivity());
                                interstitial.setAdUnitId(getResources().getString(
                                        R.string.interstitial_id));
                                AdRequest adRequest = new AdRequest.Builder()
                                        .addTestDevice("73972F33869899737A2001514CE9F0C5")
                                        .addNetworkExtrasBundle(
                                                AdMobAdapter.class, extras).build();
                                interstitial.loadAd(adRequest);

                                // onAdLoaded shows the ad through displayInterstitial as soon as
                                // it is ready.
                                interstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                                // Use personalized Ads
                                interstitial = new InterstitialAd(getActivity());
                                interstitial.setAdUnitId(getResources().getString(
                                        R.string.interstitial_id));
                                AdRequest adRequest = new AdRequest.Builder()
                                        .addTestDevice("73972F33869899737A2001514CE9F0C5")
                                        .build();
                                interstitial.loadAd(adRequest);

                                interstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (consentStatus == ConsentStatus.UNKNOWN) {
                                // get consent from user
                                displayform();
                            }
                        } else {
                            // Use personalized Ads
                            interstitial = new InterstitialAd(getActivity());
                            interstitial.setAdUnitId(getResources().getString(
                                    R.string.interstitial_id));
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("73972F33869899737A2001514CE9F0C5")
                                    .build();
                            interstitial.loadAd(adRequest);

                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    displayInterstitial();
                                }
                            });
                        }

                    }

                    // On failure no ad request is made, so this screen shows no interstitial.
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                    }
                });
    }

    private void displayform() {
        // A malformed privacy_url string leaves privacyUrl null, and null is still passed to the
        // builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getResources().getString(R.string.privacy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // form is assigned before load() so onConsentFormLoaded can reach it to call show(); the
        // form offers both personalized and non-personalized choices.
        form = new ConsentForm.Builder(getActivity(), privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus,
                            Boolean userPrefersAdFree) {
                        // user consent result

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                }).withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // The form appears only when onConsentFormLoaded fires after this load.
        form.load();
    }
}
