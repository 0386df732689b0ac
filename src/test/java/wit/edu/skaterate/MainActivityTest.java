/*
 * Robolectric tests that drive MainActivity through both of its fragments. They cover the empty
 * and filled spot list, opening a spot's detail screen, saving a spot from the new-spot form with
 * a simulated camera and location fix, and refusing an incomplete form. Rows are seeded and read
 * back through a SpotsDataSource opened before each test. The helpers idle the main looper after
 * starting the activity or picking the menu item, so that committed fragment transactions have run
 * before views are looked up.
 */
package wit.edu.skaterate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opened on the same application context the activity uses, so rows seeded here are the ones
     * the list shows and rows saved by the form can be read back.
     */
    private SpotsDataSource dao;

    @Before
    public void open() {
        dao = new SpotsDataSource(RuntimeEnvironment.getApplication());
        dao.open();
    }

    private Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment commits run later on the main looper; idling it applies the list fragment's
        // pending replace so its views exist.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Activity openForm() {
        Activity activity = start();
        // Picks the item MainActivity answers by replacing the container with FragmentNewSpot; the
        // idle below runs that transaction.
        shadowOf(activity).clickMenuItem(R.id.action_new_spot);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void startsOnSpotList() {
        Activity activity = start();

        assertEquals("My Spot List", activity.getActionBar().getTitle());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvSpotList)).getCount());
    }

    @Test
    public void listsSpotsAndOpensOne() {
        dao.createSpot(SpotsDataSourceTest.spot("Library ledge", "Waxed"));
        // Longer than 48 characters, so the list is expected to cut the subtitle to its first 48
        // characters plus "...".
        String longDesc = "12345678901234567890123456789012345678901234567890 and more";
        long id = dao.createSpot(SpotsDataSourceTest.spot("Quad gap", longDesc)).getId();
        Activity activity = start();

        ListView list = activity.findViewById(R.id.lvSpotList);
        // Asks the adapter for each row; position 0 is the spot created first, so the list is
        // expected in insertion order.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Library ledge", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Waxed", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("Quad gap", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(longDesc.substring(0, 48) + "...", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Clicking position 1 must start SpotDetailActivity with that row's database id as
        // "spot_id", not the list position.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getLongExtra("spot_id", -1));
    }

    @Test
    public void addsSpotFromForm() {
        Activity activity = openForm();

        assertEquals("New Spot", activity.getActionBar().getTitle());
        // Opening the form starts the camera for a result at once, with EXTRA_OUTPUT naming an
        // existing file under Pictures/SkateRate; that path must later be saved as the spot's
        // picture path.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertTrue(photo, photo.contains("/Pictures/SkateRate/"));
        assertTrue(new File(photo).exists());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(42.336);
        here.setLongitude(-71.095);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Delivers the fix the form records; without it saving is refused, as
        // refusesIncompleteForm shows.
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();

        // The surrounding spaces check that the title is trimmed before saving.
        type(activity, R.id.etTitle, " Library ledge ");
        type(activity, R.id.etDesc, "Waxed");
        type(activity, R.id.etSecurity, "Guards at night");
        ((Spinner) activity.findViewById(R.id.spType)).setSelection(3);
        ((RatingBar) activity.findViewById(R.id.newRating)).setRating(3.5f);
        // Expected to store the spinner's fourth entry "Ledge" and the rating as "3.5", then
        // return to the list.
        activity.findViewById(R.id.btnAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("My Spot List", activity.getActionBar().getTitle());
        assertEquals(1, ((ListView) activity.findViewById(R.id.lvSpotList)).getCount());
        List<Spot> spots = dao.getAllSpots();
        assertEquals(1, spots.size());
        Spot s = spots.get(0);
        assertEquals("Library ledge", s.getTitle());
        assertEquals("Waxed", s.getDesc());
        assertEquals("Guards at night", s.getSecurity());
        assertEquals("Ledge", s.getType());
        assertEquals("3.5", s.getRating());
        // A delta of 0 means the coordinates must pass through unchanged.
        assertEquals(42.336, s.getLatitude(), 0);
        assertEquals(-71.095, s.getLongitude(), 0);
        assertEquals(photo, s.getPicture_path());
    }

    @Test
    public void refusesIncompleteForm() {
        Activity activity = openForm();
        // Shown both for an empty field and for a zero rating, before any location check.
        String message = "Please fill out all fields of the form and give a rating.";

        // The security field is left empty for this first attempt.
        type(activity, R.id.etTitle, "Library ledge");
        type(activity, R.id.etDesc, "Waxed");
        ((RatingBar) activity.findViewById(R.id.newRating)).setRating(3);
        activity.findViewById(R.id.btnAdd).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast so the next assertion sees a toast from the next click, not
        // the earlier one.
        ShadowToast.reset();
        // Every field is now filled, but the rating is set to 0 below, which also counts as
        // missing.
        type(activity, R.id.etSecurity, "Guards at night");
        ((RatingBar) activity.findViewById(R.id.newRating)).setRating(0);
        activity.findViewById(R.id.btnAdd).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        ((RatingBar) activity.findViewById(R.id.newRating)).setRating(3);
        // The form is now complete but no location was delivered, so only the location check
        // refuses it.
        activity.findViewById(R.id.btnAdd).performClick();
        assertEquals("Your location is not known yet. Please try again in a moment.", ShadowToast.getTextOfLatestToast());

        // Runs any pending transaction, so a switch back to the list would show up in the title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New Spot", activity.getActionBar().getTitle());
        assertTrue(dao.getAllSpots().isEmpty());
    }
}
