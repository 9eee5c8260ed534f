/*
 * Checks under Robolectric that the generated view bindings inflate their layouts and expose each
 * view under the expected id. It also checks that bind throws, naming the view, when a required
 * view is absent.
 */
package simulator.gba.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import simulator.gba.com.databinding.ActivityMainBinding;
import simulator.gba.com.databinding.ActivityWelcomeBinding;
import simulator.gba.com.databinding.ErrorActivityBinding;
import simulator.gba.com.databinding.ItemSpinnerBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void bindingsInflateTheirLayoutsAndFindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        // Each binding is inflated from the application context. When getId() equals the R.id
        // constant, the field refers to the view declared in the layout.
        assertEquals(R.id.wbGBA, ActivityMainBinding.inflate(inflater).wbGBA.getId());
        ActivityWelcomeBinding welcome = ActivityWelcomeBinding.inflate(inflater);
        assertEquals("Go", welcome.btnGo.getText().toString());
        assertEquals(R.id.logo, welcome.logo.getId());
        assertEquals(R.id.spinner_server, welcome.spinnerServer.getId());
        assertEquals(R.id.ERR_MSG, ErrorActivityBinding.inflate(inflater).ERRMSG.getId());
        // The spinner item's text view uses the platform id android.R.id.text1, not an id from the
        // app's own R.
        assertEquals(android.R.id.text1, ItemSpinnerBinding.inflate(inflater).text1.getId());
    }

    @Test
    public void bindNamesTheMissingView() {
        LinearLayout empty = new LinearLayout(RuntimeEnvironment.getApplication());

        // An empty LinearLayout has no child with id btnGo, so bind fails with a
        // NullPointerException whose message names that view.
        assertEquals("Missing required view with ID: btnGo",
                assertThrows(NullPointerException.class, () -> ActivityWelcomeBinding.bind(empty)).getMessage());
    }
}
