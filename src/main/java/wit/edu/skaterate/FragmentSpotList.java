/*
 * Shows every stored spot as a two-line list and opens SpotDetailActivity for a tapped row.
 * onCreateView reads the whole table once through a short-lived SpotsDataSource and keeps the
 * result in spots. addSpotsToList builds the adapter rows in that same order, so a row's position
 * indexes straight back into spots to pass its id as "spot_id".
 */
package wit.edu.skaterate;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSpotList extends Fragment {

    private ListView lvSpotList;
    private SpotsDataSource dao;
    private List<Spot> spots;

    /* (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spot_list, container, false);

        getActivity().getActionBar().setTitle("My Spot List");
        dao = new SpotsDataSource(getActivity());
        dao.open();
        // A snapshot taken when the view is created; the database is closed right after, and the
        // list is not refreshed until the view is built again.
        spots = dao.getAllSpots();
        dao.close();
        lvSpotList = v.findViewById(R.id.lvSpotList);
        lvSpotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent myIntent = new Intent(getActivity(),
                        SpotDetailActivity.class);
                // The position matches the index in spots because addSpotsToList adds rows in list
                // order.
                myIntent.putExtra("spot_id", spots.get(position).getId());
                startActivity(myIntent);
            }
        });

        addSpotsToList();

        return v;
    }

    private void addSpotsToList() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>(spots.size());
        Map<String, String> spotItem;
        for (Spot s : spots) {
            spotItem = new HashMap<String, String>();

            spotItem.put("spot", s.getTitle());

            // Descriptions longer than 50 characters are cut to their first 48 plus "...", e.g. 60
            // characters become 51; exactly 50 is shown whole.
            if (s.getDesc().length() > 50) {
                spotItem.put("desc", s.getDesc().substring(0, 48) + "...");
            } else {
                spotItem.put("desc", s.getDesc());
            }

            data.add(spotItem);
        }

        // The keys "spot" and "desc" feed the two text lines of the built-in two-line row layout.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), data, android.R.layout.simple_list_item_2, new String[]{"spot", "desc"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvSpotList.setAdapter(adapter);
    }

}
