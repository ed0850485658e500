/*
 * Drives MainActivity under Robolectric: each test registers a FakeIrBlaster as the consumer_ir
 * service, builds the activity, then clicks keys or drawer items and checks what was transmitted,
 * started or shown. Drawer choices go through choose, which fires the menu item and then settles
 * the drawer's closing animation by advancing the main looper and scrolling the drawer by hand.
 * Key tests compare the recorded frequency and pattern with values worked out from the key's code
 * words.
 */
package in.selvezo.www.airtelremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private FakeIrBlaster blaster;
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        // The blaster is registered before the activity is built, so the consumer_ir service
        // already exists when the activity is created.
        blaster = FakeIrBlaster.register();
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    private void choose(int itemId) {
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction with flags 0 runs the item as a tap would, reaching the
        // activity's navigation listener.
        navView.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    // Lets the drawer's animation run out: Robolectric draws no frames, so the drawer is scrolled here as a frame would.
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsRemoteWithToolbarAndClosedDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar must be the support action bar, since the action bar's title has to equal
        // the activity title.
        assertEquals(activity.getTitle(), activity.getSupportActionBar().getTitle());
        assertEquals("Airtel Remote", toolbar.getTitle().toString());
        assertTrue(activity.findViewById(R.id.stb_volup).isShown());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The six items the tests choose all exist, since choosing a missing one would fail its
        // test, so with a size of six they are the whole menu.
        assertEquals(6, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().size());
    }

    @Test
    public void keyTransmitsItsCodeVibratesAndFlashesLed() {
        View led = activity.findViewById(R.id.stb_powerled);
        activity.findViewById(R.id.stb_volup).performClick();

        // CMD_TV_VOLUP: 1000000 / (0x0078 * 0.241246) = 34542 Hz, so each word lasts 1000000 / 34542 = 28 us.
        int[] words = {0x0E, 0x09, 0x06, 0x0A, 0x06, 0x15, 0x06, 0x0F, 0x06, 0x15, 0x06, 0x0A, 0x06, 0x0A, 0x06, 0x0A,
                0x06, 0x0A, 0x06, 0x15, 0x06, 0x15, 0x06, 0x0F, 0x06, 0x1B, 0x06, 0x0A, 0x06, 0x0F, 0x06, 0x0A,
                0x06, 0x0A, 0x06, 0x0BFB};
        // Each word becomes microseconds at 28 us a word: the first, 0x0E = 14, gives 392 us, and
        // the last, 0x0BFB = 3067, gives 85876 us; the 36 words are 18 on/off pairs.
        int[] pattern = new int[words.length];
        for (int i = 0; i < words.length; i++) {
            pattern[i] = words[i] * 28;
        }
        // One click must give exactly one transmit.
        assertEquals(1, blaster.frequencies.size());
        assertEquals(34542, (int) blaster.frequencies.get(0));
        assertArrayEquals(pattern, blaster.patterns.get(0));
        // A key press vibrates for 10 ms.
        assertEquals(10, shadowOf(activity.vibrator).getMilliseconds());
        assertEquals(View.VISIBLE, led.getVisibility());
        // The LED is on right after the click; advancing the looper 1 ms runs tasks due by then,
        // so the task that hides it is posted with a delay of at most 1 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, led.getVisibility());
    }

    @Test
    public void keyOnPhoneWithoutIrEmitterSendsNothing() {
        // With no emitter the blaster throws; the test passes only if the click records nothing
        // and that exception does not escape performClick.
        blaster.hasEmitter = false;
        activity.findViewById(R.id.stb_volup).performClick();
        assertTrue(blaster.frequencies.isEmpty());
    }

    @Test
    public void numberButtonsKeyOpensNumberScreenWhenNoAdIsLoaded() {
        // The stub InterstitialAd never reports a loaded ad, so this key goes straight to the
        // numberbuttons screen.
        activity.findViewById(R.id.stb_number_buttons).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(numberbuttons.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void drawerPagesCoverTheRemoteAndBackReturnsToIt() {
        int[] items = {R.id.nav_buyremote, R.id.nav_remotenotworking, R.id.nav_about};
        Class<?>[] pages = {BuyremoteFragment.class, NotWorking.class, AboutFragment.class};
        for (int i = 0; i < items.length; i++) {
            // false opens the drawer without animation, so it is open at once, before the item is
            // chosen.
            drawer.openDrawer(GravityCompat.START, false);
            choose(items[i]);
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));

            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // An empty container after back shows the page was added to the back stack and back
            // popped it instead of finishing the activity.
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void shareOpensChooserOverTextIntent() {
        choose(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The trailing space is part of the expected text; the same string must be both subject
        // and body.
        String message = "Download Airtel Remote App https://play.google.com/store/apps/details?id=com.example.stbremote ";
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(message, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitFinishes() {
        choose(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainMenuStartsMainActivity() {
        choose(R.id.nav_mainmenu);
        // The new MainActivity is only recorded by the shadow, not started, so
        // getNextStartedActivity can read it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backClosesOpenDrawer() {
        // Back with the drawer open must only close it; settle is needed because the close is
        // animated.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }
}
