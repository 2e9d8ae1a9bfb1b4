/*
 * Lists every category from DataBaseHandler. Tapping one replaces the content frame with a
 * QuotesFragment that receives the category name, its position and a screen mode. There is no
 * search here, so list positions always map directly onto catList.
 */
package xyz.zentetro.odiashayari;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoriesFragment extends Fragment {
    private DataBaseHandler db;
    private ArrayList<Category> catList = new ArrayList<Category>();
    private CategoriesListAdapter adapter;
    private ListView listView;

    public CategoriesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_categories, container, false);
        ((MainActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.categories);

        // catList outlives the view, so it is cleared before refilling to avoid duplicate rows
        // when the view is recreated.
        catList.clear();
        db = new DataBaseHandler(getActivity());

        List<Category> categories = db.getAllCategories();
        for (Category cn : categories) {
            catList.add(cn);
        }
        // Categories appear in the reverse of the order getAllCategories returns.
        Collections.reverse(catList);
        adapter = new CategoriesListAdapter(getActivity(), R.layout.categories_list_items, catList);
        listView = rootView.findViewById(R.id.catList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The adapter is built on this same catList, so the clicked position indexes it
                // directly.
                String currentCat =  catList.get(position).getName();
                Bundle bundle = new Bundle();
                bundle.putString("catName", currentCat);
                bundle.putInt("position", position);
                bundle.putString("screenMode", "showQtsByCat");
                // set Fragmentclass Arguments
                QuotesFragment fragobj = new QuotesFragment();
                fragobj.setArguments(bundle);
                // The transaction is added to the back stack, so Back returns to the category
                // list.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, fragobj)
                        .addToBackStack(null).commit();

            }
        });
        return rootView;
    }
}
