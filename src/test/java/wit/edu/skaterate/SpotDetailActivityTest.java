package wit.edu.skaterate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SpotDetailActivityTest {

    @Test
    public void showsSpotAndGoesUp() throws Exception {
        // A real 8x6 PNG so that the stored picture path decodes into a drawable.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "spot.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", photo);
        Spot s = SpotsDataSourceTest.spot("Library ledge", "Waxed");
        s.setPicture_path(photo.getPath());
        SpotsDataSource dao = new SpotsDataSource(RuntimeEnvironment.getApplication());
        dao.open();
        long id = dao.createSpot(s).getId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpotDetailActivity.class)
                .putExtra("spot_id", id);
        // setup() runs create, start and resume, so the screen is filled before any assertion.
        Activity activity = Robolectric.buildActivity(SpotDetailActivity.class, intent).setup().get();

        assertEquals("Library ledge", activity.getActionBar().getTitle());
        assertEquals("Ledge", ((TextView) activity.findViewById(R.id.tvDetailType)).getText().toString());
        assertEquals("Waxed", ((TextView) activity.findViewById(R.id.tvDetailDesc)).getText().toString());
        assertEquals("Guards at night", ((TextView) activity.findViewById(R.id.tvDetailSecurity)).getText().toString());
        RatingBar rating = activity.findViewById(R.id.detailRating);
        assertEquals(3.5f, rating.getRating(), 0);
        // The bar only shows the stored rating and must not accept changes.
        assertFalse(rating.isEnabled());

        GoogleMap map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.mapSnippet)).getMap();
        assertEquals(1, map.getMarkers().size());
        MarkerOptions marker = map.getMarkers().get(0);
        assertEquals(42.336, marker.getPosition().latitude, 0);
        assertEquals(-71.095, marker.getPosition().longitude, 0);
        assertEquals("Library ledge", marker.getTitle());
        assertEquals("Waxed", marker.getSnippet());
        assertEquals(15, map.getZoom(), 0);
        assertEquals(42.336, map.getTarget().latitude, 0);

        ImageView image = activity.findViewById(R.id.spotImage);
        assertNotNull(image.getDrawable());
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());

        // android.R.id.home is the action bar's up button; the screen must answer it by finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
