/*
 * Shows one stored spot, chosen by the "spot_id" extra: its details, a read-only rating, a map
 * marker and the saved photo. onCreate loads the spot through a SpotsDataSource that is opened and
 * closed around a single query. fillForms, the map setup and loadPicture then all read that spot
 * field, so the spot must be loaded before any of them runs.
 */
package wit.edu.skaterate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

public class SpotDetailActivity extends Activity {

    private TextView tvDetailType;
    private TextView tvDetailDesc;
    private TextView tvDetailSecurity;
    private RatingBar detailRating;
    private ImageView spotImage;

    private SpotsDataSource dao;
    private GoogleMap map;

    private Spot spot;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_detail);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Replaced right away by the result of getSpot, which itself returns a blank Spot when no
        // row matches.
        spot = new Spot();
        dao = new SpotsDataSource(this);
        dao.open();
        // -1 is used when the extra is absent; SQLite AUTOINCREMENT ids start at 1, so that id
        // matches no row.
        long spotId = getIntent().getLongExtra("spot_id", -1);
        spot = dao.getSpot(spotId);
        dao.close();
        getActionBar().setTitle(spot.getTitle());

        // getMap can return null when the map is not ready, hence the null check before adding the
        // marker.
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.mapSnippet)).getMap();
        tvDetailType = findViewById(R.id.tvDetailType);
        tvDetailDesc = findViewById(R.id.tvDetailDesc);
        tvDetailSecurity = findViewById(R.id.tvDetailSecurity);
        detailRating = findViewById(R.id.detailRating);
        spotImage = findViewById(R.id.spotImage);

        fillForms();

        if (map != null) {
            LatLng ll = new LatLng(spot.getLatitude(), spot.getLongitude());
            map.addMarker(new MarkerOptions().position(ll)
                    .title(spot.getTitle()).snippet(spot.getDesc()));
            // Jumps straight to zoom 15, starts a zoom-in animation, then animates back to 15 over
            // 2000 ms; each animateCamera call cancels an animation still running.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 15));
            map.animateCamera(CameraUpdateFactory.zoomIn());
            map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        }

        loadPicture();
    }

    private void loadPicture() {
        // Uses the path stored with the spot; if the file is missing the image view keeps its
        // layout default, and a file that cannot be decoded gives a null bitmap from decodeFile.
        File imgFile = new File(spot.getPicture_path());
        if (imgFile.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            spotImage.setImageBitmap(bm);
            spotImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    private void fillForms() {
        tvDetailType.setText(spot.getType());
        tvDetailDesc.setText(spot.getDesc());
        tvDetailSecurity.setText(spot.getSecurity());
        // The rating is stored as text such as "3.5" and parsed back to a float; disabling the bar
        // makes it display-only.
        detailRating.setRating(Float.parseFloat(spot.getRating()));
        detailRating.setEnabled(false);
    }

    //Inflate the action bar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spot_detail, menu);
        return true;
    }

    //Add functionality for pressing the "up" button to take user back to the spot list
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            // The up button finishes this activity, returning to the screen that started it.
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

}
