package drarevik.com.lyclassify;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.Robolectric;

import drarevik.com.lyclassify.app.MainActivity;

public class SmokeTest extends AppTestBase {
    @Test
    public void mainStarts() {
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get());
    }
}
