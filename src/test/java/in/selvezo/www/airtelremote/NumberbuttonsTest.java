/*
 * Checks the numberbuttons screen the same way as MainActivityTest: a FakeIrBlaster is registered
 * before the activity is built, then a number key's transmit, the no-emitter case, the banner and
 * the up button are checked.
 */
package in.selvezo.www.airtelremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberbuttonsTest {
    private FakeIrBlaster blaster;
    private numberbuttons activity;

    @Before
    public void setUp() {
        blaster = FakeIrBlaster.register();
        activity = Robolectric.buildActivity(numberbuttons.class).setup().get();
    }

    @Test
    public void keyWithRepeatPartTransmitsItsCodeAndVibrates() {
        activity.findViewById(R.id.stb_one).performClick();

        // CMD_TV_ONE: 1000000 / (0x0073 * 0.241246) = 36044 Hz, so each word lasts 1000000 / 36044 = 27 us;
        // 0x24 pairs, the once part and its repeat.
        int[] pattern = blaster.patterns.get(0);
        assertEquals(36044, (int) blaster.frequencies.get(0));
        // 72 entries are 36 words for the once part followed by 36 for the repeat.
        assertEquals(72, pattern.length);
        // Both parts open with 0x0F, 405 us, but end on different gaps: 0x0CA5 gives 87399 us at
        // index 35 and 0x0C8A gives 86670 us at index 71.
        assertEquals(0x0F * 27, pattern[0]);
        assertEquals(0x0CA5 * 27, pattern[35]);
        assertEquals(0x0F * 27, pattern[36]);
        assertEquals(0x0C8A * 27, pattern[71]);
        // A key press vibrates for 10 ms, as on the main screen.
        assertEquals(10, shadowOf(activity.vibrator).getMilliseconds());
    }

    @Test
    public void keyOnPhoneWithoutIrEmitterSendsNothing() {
        blaster.hasEmitter = false;
        activity.findViewById(R.id.stb_one).performClick();
        assertTrue(blaster.frequencies.isEmpty());
    }

    @Test
    public void bannerSitsInItsContainerAndUpLeadsToMainActivity() {
        LinearLayout banner = activity.findViewById(R.id.banner_container2);
        // The stub AdView has no (Context, AttributeSet) constructor, so a banner found here was
        // added to the container in code, not inflated.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // true means the home (up) item was handled; the parent intent then has to name
        // MainActivity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
