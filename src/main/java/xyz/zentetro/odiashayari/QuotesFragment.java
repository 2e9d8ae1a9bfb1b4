package xyz.zentetro.odiashayari;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the quotes that the "screenMode" argument names: all quotes, the favourites, one author's
 * or one category's; tapping a quote opens it in QuoteFragment.
 */
public class QuotesFragment extends ListFragment {
    private DataBaseHandler db;
    private ArrayList<Quote> quoteList = new ArrayList<Quote>();

    public QuotesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host is MainActivity; any other host throws here.
        ActionBar actionBar = ((MainActivity) this.getActivity()).getSupportActionBar();
        Bundle b = this.getArguments();
        // Arguments with a "screenMode" are required; without them the equals calls below throw.
        String screenMode = b.getString("screenMode");

        // Cleared because the fragment object is reused when returning from the back stack, and
        // onCreateView would otherwise add the quotes again.
        quoteList.clear();
        db = new DataBaseHandler(getActivity());
        if (screenMode.equals("showFav")) {
            actionBar.setTitle(R.string.favorites);
            quoteList.addAll(db.getFavorites());
        } else if (screenMode.equals("nitiByAuthors")) {
            String authorName = b.getString("authorName");
            actionBar.setTitle(authorName);
            quoteList.addAll(db.getQtsByAuthor(authorName));
        } else if (screenMode.equals("showQtsByCat")) {
            String catName = b.getString("catName");
            actionBar.setTitle(catName);
            quoteList.addAll(db.getQuotesByCategory(catName));
        } else {
            // Any other mode, "quotes" among them, lists all quotes.
            actionBar.setTitle(R.string.quotes);
            quoteList.addAll(db.getAllQuotes(""));
        }
        // ArrayAdapter holds quoteList itself, not a copy, so clearing it above also empties the
        // adapter.
        setListAdapter(new QuotesListAdapter(getActivity(), quoteList));
        // ListFragment's own view supplies the android.R.id.list that the adapter fills.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // A copy is handed on, since this list is cleared when the fragment comes back.
        Bundle bundle = new Bundle();
        bundle.putString("screenMode", "quotes");
        // QuoteFragment receives the whole list with the tapped position, so it can page through
        // the neighbouring quotes.
        bundle.putSerializable("quoteList", new ArrayList<Quote>(quoteList));
        bundle.putInt("position", position);
        QuoteFragment fragobj = new QuoteFragment();
        fragobj.setArguments(bundle);
        // Replace destroys this view, so back reruns onCreateView, which reloads from the database
        // and shows any changed favourites.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack(null).commit();
    }

    /**
     * Shows each quote as styled HTML, as the quote screen does, with its author below.
     */
    static class QuotesListAdapter extends ArrayAdapter<Quote> {
        private Activity activity;

        QuotesListAdapter(Activity activity, List<Quote> quotes) {
            super(activity, R.layout.quotes_list_items, quotes);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only its two texts are set again below.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.quotes_list_items, parent, false);
            }
            Quote qte = getItem(position);
            ((TextView) convertView.findViewById(R.id.txtQuote)).setText(Html.fromHtml(qte.getQuote()));
            ((TextView) convertView.findViewById(R.id.txtAuthor)).setText(qte.getName());
            return convertView;
        }
    }
}
