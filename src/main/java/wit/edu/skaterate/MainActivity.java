/*
 * Sets the activity_main layout and shows the spot list in its container on a fresh start. When
 * the action bar's new-spot item is picked, the container is swapped to the new-spot form. Both
 * fragments share the one container, so only one shows at a time.
 */
package wit.edu.skaterate;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Holds the container that the spot list and the new-spot form replace each other in.
 */
public class MainActivity extends Activity {

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped after recreation, because the fragment manager restores whichever fragment was
        // showing; replacing it here would throw that one and its state away.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new FragmentSpotList()).commit();
        }
    }

    //Inflate the action bar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    //Open the form for a new spot
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.action_new_spot:
                getFragmentManager().beginTransaction().replace(R.id.container, new FragmentNewSpot()).commit();
                break;
            default:
                // Items this activity does not handle go to Activity's default handling, and its
                // answer is returned.
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

}
