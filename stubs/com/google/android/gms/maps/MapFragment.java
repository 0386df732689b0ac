// Stand-in for the maps library's MapFragment, which no registry here serves: it draws no map,
// only a plain solid view, and hands out one GoogleMap stand-in.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain coloured view, where the maps library's MapFragment draws a map.
        View placeholder = new View(getActivity());
        placeholder.setBackgroundColor(0xFF9CC89C);
        return placeholder;
    }
}
