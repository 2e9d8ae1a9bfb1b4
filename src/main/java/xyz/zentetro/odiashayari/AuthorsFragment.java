/*
 * Lists every author from DataBaseHandler, offers a search box in the action bar, and opens
 * QuotesFragment for the author tapped. onCreateView loads the authors into autList in reversed
 * order, then resetSearch binds an adapter over the full list. onQueryTextChange binds an adapter
 * over a filtered copy instead. listMode records which list is bound, and onListItemClick reads it
 * to map the tapped position back to the right Author.
 */
package xyz.zentetro.odiashayari;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AuthorsFragment extends ListFragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    private DataBaseHandler db;
    private ListView listView;

    /**
     * The full author list in displayed order. It lives as long as the fragment instance and is
     * refilled on each onCreateView.
     */
    private ArrayList<Author> autList = new ArrayList<Author>();
    private ArrayList<Quote> nitiList = new ArrayList<Quote>();

    private AuthorsListAdapter adapter;
    private Author sendAuthor;

    private List<Author> filteredValues;

    /**
     * "0" means the adapter shows autList and "1" means it shows filteredValues. Update it every
     * time the adapter is replaced, or clicks will index the wrong list.
     */
    private String listMode = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the search item does not appear.
        setHasOptionsMenu(true);

    }
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The position is relative to whichever list is bound. If a search leaves one match,
        // position 0 must come from filteredValues, not from the first author in autList.
        if (listMode.equals("1")) {
            sendAuthor = filteredValues.get(position);
        } else {
            sendAuthor = autList.get(position);
        }
        String authName = sendAuthor.getName();

        Bundle bundle = new Bundle();
        bundle.putString("authorName", authName);
        bundle.putInt("position", position);
        bundle.putString("screenMode", "nitiByAuthors");
        // set Fragmentclass Arguments
        QuotesFragment fragobj = new QuotesFragment();
        fragobj.setArguments(bundle);
        // Replacing the fragment and adding the transaction to the back stack lets Back return to
        // this author list.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack(null).commit();

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_authors, container, false);
        ((MainActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.authors);

        // Cleared first because autList outlives the view. Recreating the view, for example on
        // returning from the back stack, would otherwise append every author a second time.
        autList.clear();
        db = new DataBaseHandler(getActivity());
        List<Author> authors = db.getAllAuthors("");
        autList.addAll(authors);
        // The list is shown in the reverse of the order getAllAuthors returns.
        Collections.reverse(autList);
        listView = rootView.findViewById(android.R.id.list);

        resetSearch();
        return rootView;
    }

    public interface OnItem1SelectedListener {
        void OnItem1SelectedListener(String autName);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public AuthorsFragment() {

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search");
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override public boolean onQueryTextChange(String newText) {
        // A null, empty or whitespace-only query restores the full list. Returning false leaves
        // SearchView's default handling in place.
        if(newText==null || newText.trim().isEmpty()) {
            listMode = "0";
            resetSearch();
            return false;
        }
        // Starts from a copy of autList and removes each author whose name does not contain the
        // query, ignoring case. For example, "ra" keeps "Ram" and "Indra".
        filteredValues = new ArrayList<>(autList);

        for(Author value : autList) {
            if(!value.getName().toLowerCase().contains(newText.toLowerCase())) {
                filteredValues.remove(value);
            }
        }
        listMode = "1";
        adapter = new AuthorsListAdapter(getActivity(), R.layout.authors_list_items, filteredValues);
        setListAdapter(adapter);
        return false;
    }
    @Override public boolean onQueryTextSubmit(String query) {
        return false;
    }


    public void resetSearch() {
        listMode = "0";

        adapter = new AuthorsListAdapter(getActivity(), R.layout.authors_list_items, autList);
        setListAdapter(adapter);

    }
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

}
