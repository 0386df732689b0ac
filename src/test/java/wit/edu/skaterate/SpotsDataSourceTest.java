/*
 * Robolectric tests of SpotsDataSource against the app's SQLite database. They check that every
 * Spot field survives a round trip, that rows list in insertion order, and that lookup and delete
 * work by id. They also check that MySQLiteHelper's upgrade drops and recreates the table. The
 * spot helper builds the fixture that the other test classes share.
 */
package wit.edu.skaterate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpotsDataSourceTest {

    private SpotsDataSource dao;

    /**
     * Shared fixture; its picture path names no real file, so a test that needs an image sets its
     * own path.
     */
    static Spot spot(String title, String desc) {
        Spot s = new Spot();
        s.setTitle(title);
        s.setDesc(desc);
        s.setType("Ledge");
        s.setSecurity("Guards at night");
        s.setRating("3.5");
        s.setLatitude(42.336);
        s.setLongitude(-71.095);
        s.setPicture_path("/no/such/photo.jpg");
        return s;
    }

    @Before
    public void open() {
        dao = new SpotsDataSource(RuntimeEnvironment.getApplication());
        dao.open();
    }

    @Test
    public void keepsSpots() {
        Spot first = dao.createSpot(spot("Library ledge", "Waxed"));
        Spot second = dao.createSpot(spot("Quad gap", "Big"));

        // Ids come from the database and are above 0, so 0 means never saved.
        assertTrue(first.getId() > 0);
        assertEquals("Library ledge", first.getTitle());
        assertEquals("Waxed", first.getDesc());
        assertEquals("Ledge", first.getType());
        assertEquals("Guards at night", first.getSecurity());
        assertEquals("3.5", first.getRating());
        assertEquals(42.336, first.getLatitude(), 0);
        assertEquals(-71.095, first.getLongitude(), 0);
        assertEquals("/no/such/photo.jpg", first.getPicture_path());

        List<Spot> all = dao.getAllSpots();
        assertEquals(2, all.size());
        assertEquals("Library ledge", all.get(0).getTitle());
        assertEquals("Quad gap", all.get(1).getTitle());
        assertEquals("Quad gap", dao.getSpot(second.getId()).getTitle());
        // An id past the last row still gives a Spot, with every field unset, so a missing row
        // shows as a null title rather than a null Spot.
        assertNull(dao.getSpot(second.getId() + 1).getTitle());

        dao.deleteSpot(first);
        all = dao.getAllSpots();
        assertEquals(1, all.size());
        assertEquals(second.getId(), all.get(0).getId());
    }

    @Test
    public void upgradeDropsAndRecreatesTable() {
        dao.createSpot(spot("Library ledge", "Waxed"));
        MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
        // Called directly for version 1 to 2; dao's already open connection must then see the new,
        // empty table.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);

        assertTrue(dao.getAllSpots().isEmpty());
        // The recreated table must still accept inserts.
        assertEquals("Quad gap", dao.createSpot(spot("Quad gap", "Big")).getTitle());
    }
}
