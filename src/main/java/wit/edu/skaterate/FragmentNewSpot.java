/*
 * Collects a new skate spot from a form, a camera photo and the device location, and stores it as
 * a Spot row. onCreateView launches the camera once with a timestamped JPEG path under the public
 * Pictures folder, starts location updates, opens a SpotsDataSource and wires the Add button.
 * onLocationChanged keeps the latest fix in latlng, which the button reads when saving. The
 * lifecycle callbacks pair up location updates and the data source: onStart and onResume request
 * updates again (onResume also reopens the data source), while onStop, onPause and onDestroy
 * remove updates and onPause closes the database. After a successful insert the fragment replaces
 * itself in R.id.container with FragmentSpotList.
 */
package wit.edu.skaterate;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class FragmentNewSpot extends Fragment implements LocationListener {

    private Button btnAdd;
    private Spinner spType;
    private EditText etTitle;
    private EditText etDesc;
    private EditText etSecurity;
    private RatingBar newRating;
    /**
     * Stays null until the first location fix arrives; the Add handler refuses to save while it is
     * null.
     */
    private LatLng latlng;

    private SpotsDataSource dao;
    /**
     * Absolute path of the image file handed to the camera and stored as the spot's picture path;
     * it is set only on the run of onCreateView that launches the camera.
     */
    private String file;
    private LocationManager locationManager;
    /**
     * Keeps the camera from launching again when the view of this same fragment instance is
     * re-created.
     */
    private boolean cameraOpened = false;

    /* (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_spot, container, false);

        //Open the camera to take a picture of the new spot
        if (!cameraOpened) {
            // Concatenating the File with a string uses its path, giving the public Pictures
            // directory followed by /SkateRate/.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/SkateRate/";
            File newdir = new File(dir);
            // The result is ignored; mkdirs returns false when the folder already exists, which is
            // the normal case after the first spot.
            newdir.mkdirs();

            Calendar c = Calendar.getInstance();
            // The current time in milliseconds gives each capture a distinct name, e.g.
            // 1234567890123 yields .../SkateRate/1234567890123.jpg.
            file = dir + c.getTimeInMillis() + ".jpg";
            File newfile = new File(file);
            try {
                // Creates an empty file ahead of the capture; an IOException is swallowed, so the
                // path is still used if creation fails.
                newfile.createNewFile();
            } catch (IOException e) {
            }

            Uri outputFileUri = Uri.fromFile(newfile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full-size image into this file rather
            // than return a thumbnail.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            // Request code 0; the path in file is saved with the spot whatever the camera app
            // returns.
            startActivityForResult(cameraIntent, 0);
            cameraOpened = true;
        }

        //Get the current user location
        getCurrentLocation();


        //Set up the UI
        getActivity().getActionBar().setTitle("New Spot");
        // Opened here; onPause closes it and onResume reopens it, so it is open while the Add
        // button can be pressed.
        dao = new SpotsDataSource(getActivity());
        dao.open();

        btnAdd = v.findViewById(R.id.btnAdd);
        spType = v.findViewById(R.id.spType);
        etTitle = v.findViewById(R.id.etTitle);
        etDesc = v.findViewById(R.id.etDesc);
        etSecurity = v.findViewById(R.id.etSecurity);
        newRating = v.findViewById(R.id.newRating);

        fillSpinner();

        //Set up Add button
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                // The form is validated before the location check, so an incomplete form shows the
                // form message even without a fix.
                if (checkViews()) {
                    if (latlng == null) {
                        // No location fix has arrived yet, so the spot can't be placed.
                        Toast toast = Toast.makeText(getActivity(), "Your location is not known yet. Please try again in a moment.", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    Spot s = new Spot();
                    s.setDesc(etDesc.getText().toString().trim());
                    s.setType(spType.getSelectedItem().toString());
                    // Concatenating the float stores the rating as text, e.g. 3.5 stars becomes
                    // "3.5"; SpotDetailActivity parses it back.
                    s.setRating("" + newRating.getRating());
                    s.setTitle(etTitle.getText().toString().trim());
                    s.setSecurity(etSecurity.getText().toString().trim());
                    s.setLatitude(latlng.latitude);
                    s.setLongitude(latlng.longitude);
                    // Saved even if no picture was written to it; SpotDetailActivity checks that
                    // the file exists before loading it.
                    s.setPicture_path(file);
                    // createSpot reads the inserted row back, so the returned Spot carries the
                    // generated id.
                    Spot newSpot = dao.createSpot(s);
                    if (newSpot != null) {
                        // Navigation to the list happens only when the insert produced a spot.
                        getFragmentManager().beginTransaction().replace(R.id.container, new FragmentSpotList()).commit();
                    }
                    // Closed whether or not the insert succeeded; onPause closes it again when the
                    // fragment leaves the screen.
                    dao.close();
                } else {
                    Toast toast = Toast.makeText(getActivity(), "Please fill out all fields of the form and give a rating.", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

        return v;
    }

    /**
     * Returns false at the first empty field in the order title, description, security, then
     * rating. The text is checked untrimmed, so a field of only spaces passes but is saved as an
     * empty string after trimming.
     */
    private boolean checkViews() {
        boolean retVal = true;

        if (etTitle.getText().toString().isEmpty())
            retVal = false;
        else if (etDesc.getText().toString().isEmpty())
            retVal = false;
        else if (etSecurity.getText().toString().isEmpty())
            retVal = false;
        else if (newRating.getRating() == 0)
            retVal = false;

        return retVal;
    }

    //Fill the spinner control with skating spot types
    private void fillSpinner() {
        // The selected entry's text, not its index, is what gets stored as the spot type.
        ArrayList<String> spotTypes = new ArrayList<String>();
        spotTypes.add("Flatbar");
        spotTypes.add("Stair Rail");
        spotTypes.add("Stairs");
        spotTypes.add("Ledge");
        spotTypes.add("Hubba");
        spotTypes.add("Gap");
        spotTypes.add("Street Tranny");
        spotTypes.add("Skatepark");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spotTypes);
        spType.setAdapter(adapter);
    }

    /**
     * Registers this fragment for network-provider updates with a 100 ms minimum interval and 0 m
     * minimum distance, then seeds latlng from the last known location of the best enabled
     * provider, if any. It runs from onCreateView, onStart and onResume, so it can register more
     * than once while the fragment is shown.
     */
    private void getCurrentLocation() {
        locationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);

        // Getting the name of the best provider
        Criteria criteria = new Criteria();
        // Passing true limits the choice to providers that are currently enabled, so it is null
        // when none is.
        String bestProvider = locationManager.getBestProvider(criteria, true);

        // Requesting location updates
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0, this);

        // Getting current location information from location manager
        Location location = bestProvider == null ? null : locationManager.getLastKnownLocation(bestProvider);

        if (location != null) {
            onLocationChanged(location);
        }
    }

    //Stop location updates
    private void stopLocationServices() {
        // Removes every update registration for this listener; the lifecycle callbacks call it so
        // fixes stop after the fragment is paused or stopped.
        locationManager.removeUpdates(this);
    }

    //Implement abstract methods for handling location updates
    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the previous one, so Add always uses the most recent position.
        latlng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        getCurrentLocation();

        super.onStart();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onStop()
     */
    @Override
    public void onStop() {
        stopLocationServices();

        super.onStop();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        stopLocationServices();

        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        stopLocationServices();
        dao.close();

        super.onPause();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        getCurrentLocation();
        dao.open();

        super.onResume();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations fall through to an empty break, so a configuration change triggers no
        // extra work here.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

}
