/*
 * Walks the quote screens from the home list. It covers opening a tapped quote, the category and
 * author lists with their counters, author search, favourite toggling saved to the database,
 * copying to the clipboard, and sharing the quote card as an image. Expected strings are the
 * bundled quotes as the rows render them, line breaks included. AppDriver's helpers do the tapping
 * and idle the looper between steps.
 */
package xyz.zentetro.odiashayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuoteScreensTest extends AppDriver {

    private static ListView list(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void allQuotesAndCategoryListsOpenTheTappedQuote() {
        MainActivity activity = start(launcher());
        // Row 2 of the home list opens the quote screen at that position, titled "Quote", and
        // quoteScreen joins the author and the page text.
        tapRow(list(activity, android.R.id.list), 2);
        assertTrue(shown(activity) instanceof QuoteFragment);
        assertEquals("Quote", title(activity));
        assertEquals("Kabi Nanda | Every evening forgives\nwhat the morning promised.", quoteScreen(activity));

        tap(activity, R.id.nav_categories);
        assertEquals("Categories", title(activity));
        // The counter view's text comes with surrounding spaces, and the expected strings keep
        // them exactly.
        assertEquals(Arrays.asList("Love |    4   ", "Life |    5   ", "Friendship |    3   "),
                rows(list(activity, R.id.catList), R.id.CatName, R.id.txtCounter));
        // Row 2 is the third category, and its list then holds that category's 3 quotes, matching
        // its counter.
        tapRow(list(activity, R.id.catList), 2);
        assertEquals("Friendship", title(activity));
        assertEquals(Arrays.asList(
                "A friend is the lamp\nyou did not have to light. | Sagar Das",
                "Laughter shared at noon\nkeeps the night from growing long. | Mitali Rath",
                "We shared one umbrella\nand both came home dry enough. | Kabi Nanda"),
                rows(list(activity, android.R.id.list), R.id.txtQuote, R.id.txtAuthor));
        tapRow(list(activity, android.R.id.list), 1);
        assertEquals("Mitali Rath | Laughter shared at noon\nkeeps the night from growing long.",
                quoteScreen(activity));

        // Back returns to the category's list without listing it twice.
        activity.onBackPressed();
        idle();
        // A count of 6 here would mean the reused fragment appended its quotes again to the old
        // list.
        assertEquals(3, list(activity, android.R.id.list).getAdapter().getCount());
    }

    /** Glide decodes on its own threads, then hands the image to the main thread. */
    private static Bitmap thumbnail(ListView authors, int row) throws InterruptedException {
        // getChildAt counts laid-out rows by visible position, so row 0 is the first author shown.
        ImageView view = authors.getChildAt(row).findViewById(R.id.thumbnail);
        // Polls up to 200 times at 25 ms each, about five seconds, until the TransitionDrawable
        // that Glide sets appears. The main looper is idled on each pass so that the posted result
        // gets applied.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(25);
            idle();
        }
        // Layer 1 of the transition is the decoded image that the view fades to.
        Drawable image = ((TransitionDrawable) view.getDrawable()).getDrawable(1).getCurrent();
        return ((GlideBitmapDrawable) image).getBitmap();
    }

    /**
     * Native graphics mode makes decoded bitmaps hold real pixels, which the corner and centre
     * checks read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void authorSearchFiltersByNameAndATapOpensThatAuthorsQuotes() throws InterruptedException {
        MainActivity activity = start(launcher());
        tap(activity, R.id.nav_authors);
        assertEquals("Authors", title(activity));
        ListView authors = list(activity, android.R.id.list);
        // Each counter is that author's number of quotes, and it is zero for one author.
        assertEquals(Arrays.asList("Sagar Das | 4", "Pragyan Sahu | 0", "Mitali Rath | 4", "Kabi Nanda | 4"),
                rows(authors, R.id.title, R.id.AuthCounter));
        Bitmap circle = thumbnail(authors, 0);
        // A transparent corner pixel shows the thumbnail was cut to a circle, and the centre pixel
        // must equal a fixed ARGB value.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0xff43a047, circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2));
        // An author looked up by id keeps that id.
        assertEquals(2, new DataBaseHandler(context).getAuthor(2).getID());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // An upper-case query still keeps two rows, so matching ignores case and finds the text
        // anywhere in the name.
        search.setQuery("RA", false);
        assertEquals(Arrays.asList("Pragyan Sahu | 0", "Mitali Rath | 4"),
                rows(authors, R.id.title, R.id.AuthCounter));
        // A query of only spaces shows all 4 authors again, so whitespace does not filter.
        search.setQuery("  ", false);
        assertEquals(4, authors.getAdapter().getCount());

        search.setQuery("ra", false);
        // Row 1 is the second match of the filtered list, so the tapped position is taken from the
        // filtered rows, not from the full list.
        tapRow(authors, 1);
        assertTrue(shown(activity) instanceof QuotesFragment);
        assertEquals("Mitali Rath", title(activity));
        assertEquals(4, list(activity, android.R.id.list).getAdapter().getCount());
    }

    /** The icon resource that the quote screen's favourite button shows. */
    private static int favouriteIcon(MainActivity activity) {
        // Reads the view's private mIcon field by reflection to get the icon resource id it was
        // given.
        return ReflectionHelpers.getField(activity.findViewById(R.id.action_a), "mIcon");
    }

    @Test
    public void favouriteButtonSavesTheFlagAndTheFavouritesListFollows() {
        MainActivity activity = start(launcher());
        tap(activity, R.id.nav_favorites);
        assertEquals("Favourites", title(activity));
        // Favourites start empty on the fresh bundled data.
        assertEquals(0, list(activity, android.R.id.list).getAdapter().getCount());

        tap(activity, R.id.nav_quotes);
        tapRow(list(activity, android.R.id.list), 0);
        assertEquals(R.mipmap.ic_favorite_border, favouriteIcon(activity));
        // The press flips the icon, and the favourites list below is rebuilt from the database,
        // which shows that the flag was written.
        press(activity, R.id.action_a);
        assertEquals(R.mipmap.ic_favorite_white, favouriteIcon(activity));

        tap(activity, R.id.nav_favorites);
        ListView favourites = list(activity, android.R.id.list);
        assertEquals(Collections.singletonList("A friend is the lamp\nyou did not have to light. | Sagar Das"),
                rows(favourites, R.id.txtQuote, R.id.txtAuthor));

        tapRow(favourites, 0);
        assertEquals(R.mipmap.ic_favorite_white, favouriteIcon(activity));
        // Removing the favourite from the favourites path must clear the stored flag too. The test
        // checks this both in the database and through a reopened list.
        press(activity, R.id.action_a);
        assertEquals(R.mipmap.ic_favorite_border, favouriteIcon(activity));
        tap(activity, R.id.nav_favorites);
        assertTrue(new DataBaseHandler(context).getFavorites().isEmpty());
        assertEquals(0, list(activity, android.R.id.list).getAdapter().getCount());
    }

    @Test
    public void copyPutsThePlainQuoteOnTheClipboard() {
        MainActivity activity = start(launcher());
        tapRow(list(activity, android.R.id.list), 2);
        // The clipboard must hold the same plain text the screen shows, not the quote's HTML
        // source.
        press(activity, R.id.action_b);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Every evening forgives\nwhat the morning promised.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDrawsTheQuoteCardAndHandsItToAChooser() {
        MainActivity activity = start(launcher());
        tapRow(list(activity, android.R.id.list), 0);
        // Notes the resource the pager background was made from, because the share card must reuse
        // that same background.
        int background = shadowOf(activity.findViewById(R.id.viewpager).getBackground()).getCreatedFromResId();
        press(activity, R.id.action_c);
        assertTrue(shown(activity) instanceof ShareableImgFragment);
        assertEquals("A friend is the lamp\nyou did not have to light.",
                ((TextView) activity.findViewById(R.id.shareQuote)).getText().toString());
        assertEquals("Sagar Das", ((TextView) activity.findViewById(R.id.shareAuthor)).getText().toString());
        assertEquals(background,
                shadowOf(activity.findViewById(R.id.shareCard).getBackground()).getCreatedFromResId());

        // Sharing writes the card into the cache's images folder and hands out a FileProvider
        // content URI. The URI's path segment comes from the provider's path mapping, not from the
        // folder name.
        press(activity, R.id.btnShareImg);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // Without the read-grant flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://xyz.zentetro.odiashayari.fileprovider/shared_images/quote.png",
                image.toString());
        File file = new File(context.getCacheDir(), "images/quote.png");
        // A non-empty file shows that the bitmap was compressed to disk before the chooser
        // started.
        assertTrue(file.length() > 0);
    }
}
