/*
 * Runs a phone-as-remote screen that sends infrared codes through the device's consumer IR
 * emitter. Each Pronto-style hex constant is parsed once in onCreate by hex2ir into an IRCommand
 * holding a carrier frequency and a microsecond pattern. That command is bound to one button
 * through a ClickListener, which flashes an indicator view, vibrates and transmits when an emitter
 * is present. The activity also hosts a navigation drawer that swaps fragments into a container,
 * shares text or finishes the activity. An interstitial ad sits in front of the number-buttons
 * screen.
 */
package in.selvezo.www.airtelremote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Each constant is a space-separated list of four-digit hex words in the layout hex2ir
     * expects: four header words, the second giving the carrier, followed by alternating on/off
     * durations counted in carrier cycles.
     */
    private static final String CMD_TV_VOLUP =   "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000A 0006 000F 0006 000A 0006 000A 0006 0BFB";
    private static final String CMD_TV_VOLDOWN =   "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 000F 0006 001B 0006 000A 0006 000F 0006 000A 0006 000F 0006 0BFB";
    private static final String CMD_TV_MYREC =   "0000 0075 0000 0012 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 001C 0006 0010 0006 000A 0006 000A 0006 0C44";
    private static final String CMD_TV_MUTE =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 000A 0006 000A 0006 001C 0006 0010 0006 0C9D 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 000A 0006 000A 0006 001C 0006 0010 0006 0C81";
    private static final String CMD_TV_CHUP =   "0000 0072 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0016 0006 000A 0006 000A 0006 0C9B 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0016 0006 000A 0006 000A 0006 0C8E";
    private static final String CMD_TV_CHDOWN =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0016 0006 000A 0006 0010 0006 0CA5 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0016 0006 000A 0006 0010 0006 0C8F";
    private static final String CMD_TV_UP =   "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000F 0006 000F 0006 0015 0006 000A 0006 0BFD";
    private static final String CMD_TV_STB =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 000B 0006 001C 0006 000A 0006 0CA5 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 000B 0006 001C 0006 000A 0006 0C8B";
    private static final String CMD_TV_MENU =   "0000 0076 0000 0012 000F 000A 0006 000A 0006 0016 0006 0010 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 0010 0006 0010 0006 0010 0006 000A 0006 0C3D";
    private static final String CMD_TV_ITV =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0010 0006 000A 0006 001C 0006 0C9B 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0010 0006 000A 0006 001C 0006 0C81";
    private static final String CMD_TV_OK =   "0000 0078 0000 0012 000F 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000F 0006 0010 0006 001B 0006 000A 0006 0C02";
    private static final String CMD_TV_RIGHT =   "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 000F 0006 001B 0006 000F 0006 000F 0006 0015 0006 001B 0006 0BFC";
    private static final String CMD_TV_LEFT =   "0000 0078 0000 0012 000F 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 000F 0006 001B 0006 000F 0006 000F 0006 0015 0006 0015 0006 0C00";
    private static final String CMD_TV_DOWN =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 0010 0006 0010 0006 0016 0006 0010 0006 0CA5 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 0010 0006 0010 0006 0016 0006 0010 0006 0C8C";
    private static final String CMD_TV_BACK =   "0000 0076 0000 0012 000F 000A 0006 000A 0006 0016 0006 0010 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 0016 0006 000A 0006 000A 0006 001C 0006 0C3C";
    private static final String CMD_TV_AV =   "0000 0078 0000 0012 000F 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 0010 0006 001B 0006 000A 0006 000F 0006 000A 0006 001B 0006 0C04";
    private static final String CMD_TV_FAV =   "0000 007B 0000 0012 000E 0009 0006 0009 0006 0014 0006 000F 0006 0014 0006 0009 0006 0009 0006 0009 0006 0009 0006 0009 0006 0014 0006 000F 0006 001A 0006 0014 0006 0009 0006 000F 0006 0009 0006 0BB7";
    private static final String CMD_TV_RED =   "0000 0079 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 0009 0006 000A 0006 0009 0006 000A 0006 000A 0006 0015 0006 000F 0006 001B 0006 0015 0006 001B 0006 001B 0006 0015 0006 0BE9";
    private static final String CMD_TV_GREEN =   "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 0015 0006 001B 0006 001B 0006 001B 0006 0BF5";
    private static final String CMD_TV_YELLOW =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001D 0006 001C 0006 000A 0006 000A 0006 000A 0006 0CA5 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001D 0006 001C 0006 000A 0006 000A 0006 000A 0006 0C8A";
    private static final String CMD_TV_BLUE =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001D 0006 001C 0006 000A 0006 000A 0006 0010 0006 0CA5 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001D 0006 001C 0006 000A 0006 000A 0006 0010 0006 0C8D";
    private static final String CMD_TV_MOVIES =   "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000A 0006 000F 0006 000A 0006 0015 0006 0BF3";
    private static final String CMD_TV_EXIT =   "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0010 0006 0010 0006 0010 0006 0CA3 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 0010 0006 0010 0006 0010 0006 0C87";

    /**
     * Set in onCreate from the system service and may be null on devices without IR support, so
     * every transmit checks it first.
     */
    private ConsumerIrManager irManager;
    Vibrator vibrator;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it, such
     * as mPowerLedOff, run on the UI thread where touching views is allowed.
     */
    private Handler mHandler = new Handler();
    /**
     * Loaded once in onCreate; its listener routes the user to the number-buttons screen after the
     * ad closes.
     */
    private InterstitialAd interstitialAd;

    /**
     * Kept as a field because onNavigationItemSelected and onBackPressed both need to close or
     * query it after onCreate.
     */
    private DrawerLayout drawer;

    /**
     * KITKAT is required because ConsumerIrManager and transmit only exist from that API level;
     * the layout must be set before any findViewById call below.
     */
    @Override
    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loading starts immediately so the ad may be ready by the time the number-buttons button
        // is tapped.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Opening the number screen here means that when an ad was shown, navigation happens
            // only after the user dismisses it, not when it appears.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(MainActivity.this, numberbuttons.class);
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
        // The vibrator is looked up once and reused by every ClickListener for its short haptic
        // tap.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the toolbar's hamburger icon to the drawer; syncState aligns the icon
        // with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Fetched before any click can fire, since ClickListener reads irManager only at click
        // time.
        irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        findViewById(R.id.stb_number_buttons).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When no ad is ready, the number screen opens directly, so the user is never
                // blocked by a failed or slow ad load.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(MainActivity.this, numberbuttons.class);
                    startActivity(intent);
                }
            }
        });
        // hex2ir runs here, once per button, so parsing costs nothing at click time; a malformed
        // constant would throw NumberFormatException during onCreate rather than on tap.
        findViewById(R.id.stb_stb).setOnClickListener(new ClickListener(hex2ir(CMD_TV_STB)));
        findViewById(R.id.stb_mute).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MUTE)));
        findViewById(R.id.stb_back).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BACK)));
        findViewById(R.id.stb_red).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RED)));
        findViewById(R.id.stb_green).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GREEN)));
        findViewById(R.id.stb_yellow).setOnClickListener(new ClickListener(hex2ir(CMD_TV_YELLOW)));
        findViewById(R.id.stb_blue).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BLUE)));
        findViewById(R.id.stb_myrec).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MYREC)));
        findViewById(R.id.stb_av).setOnClickListener(new ClickListener(hex2ir(CMD_TV_AV)));
        findViewById(R.id.stb_fav).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FAV)));
        findViewById(R.id.stb_voldown).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLDOWN)));
        findViewById(R.id.stb_volup).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLUP)));
        findViewById(R.id.stb_chdown).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHDOWN)));
        findViewById(R.id.stb_chup).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHUP)));
        findViewById(R.id.stb_up).setOnClickListener(new ClickListener(hex2ir(CMD_TV_UP)));
        findViewById(R.id.stb_left).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LEFT)));
        findViewById(R.id.stb_ok).setOnClickListener(new ClickListener(hex2ir(CMD_TV_OK)));
        findViewById(R.id.stb_right).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RIGHT)));
        findViewById(R.id.stb_down).setOnClickListener(new ClickListener(hex2ir(CMD_TV_DOWN)));
        findViewById(R.id.stb_itv).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ITV)));
        findViewById(R.id.stb_menu).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MENU)));
        findViewById(R.id.stb_movies).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MOVIES)));
        findViewById(R.id.stb_exit).setOnClickListener(new ClickListener(hex2ir(CMD_TV_EXIT)));
    }

    /**
     * Every branch ends by closing the drawer and returning true, so the tapped item is shown as
     * selected; an id not listed falls through and only closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_mainmenu:
                // Starts a fresh MainActivity on top of the current one rather than clearing
                // fragments, so Back returns to the previous instance.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_buyremote:
                // Each fragment replaces whatever is in fragment_container and is added to the
                // back stack, so Back pops it instead of leaving the activity.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new BuyremoteFragment()).addToBackStack(null).commit();
                break;
            case R.id.nav_remotenotworking:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new NotWorking()).addToBackStack(null).commit();
                break;
            case R.id.nav_about:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AboutFragment()).addToBackStack(null).commit();
                break;
            case R.id.nav_share:
                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the app that
                // receives the message.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Airtel Remote App https://play.google.com/store/apps/details?id=com.example.stbremote ");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Airtel Remote App https://play.google.com/store/apps/details?id=com.example.stbremote ");
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
                break;
            case R.id.nav_exit:
                finish();
                break;
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * An open drawer consumes the first Back press; only when it is closed does Back reach the
     * fragment back stack and then the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds one pre-parsed IRCommand per button, so the same listener class serves every IR key
     * with different data.
     */
    private class ClickListener implements View.OnClickListener {
        private final IRCommand cmd;

        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            // The indicator view is shown on every tap, even when no emitter exists, so feedback
            // does not depend on transmission.
            findViewById(R.id.stb_powerled).setVisibility(View.VISIBLE);
            // The hide runnable is posted with a one-millisecond delay, so it runs on a later pass
            // of the main loop after the view has been made visible.
            mHandler.postDelayed(mPowerLedOff, 1);
            vibrator.vibrate(10);
            Log.d("Remote", "frequency: " + cmd.freq);
            Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
            // Both checks guard the call: irManager is null when the service is absent, and
            // hasIrEmitter is false on hardware without a transmitter.
            if (irManager != null && irManager.hasIrEmitter()) {
                // transmit takes the carrier in hertz and alternating on/off durations in
                // microseconds, matching the values hex2ir produced.
                irManager.transmit(cmd.freq, cmd.pattern);
            }
        }
    }

    /**
     * Posted by every ClickListener to hide the indicator again after a tap.
     */
    private Runnable mPowerLedOff = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.stb_powerled).setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Immutable pair produced only by hex2ir; the outer class reads its private fields directly,
     * which Java allows for nested classes.
     */
    static class IRCommand {
        private final int freq;
        private final int[] pattern;

        IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a pattern of durations in microseconds.
    private IRCommand hex2ir(String hex) {
        // Copied into an ArrayList because the list returned by Arrays.asList has a fixed size and
        // cannot remove the header words.
        List<String> list = new ArrayList<>(Arrays.asList(hex.split(" ")));
        // The first word is discarded without checking its value.
        list.remove(0);
        // The second word is the carrier word, read as hex, such as "0064" giving 100.
        int freq = Integer.parseInt(list.remove(0), 16);
        // The next two words are sequence lengths and are dropped, so the pattern holds every
        // remaining word: the once section and any repeat section together.
        list.remove(0);
        list.remove(0);
        // Each carrier unit is 0.241246 microseconds of period. For a word of 100 the period is
        // 24.1246 µs, and 1000000 / 24.1246 gives 41451.8, which truncates to 41451 Hz. A word of
        // 0 yields an infinite quotient, which the int cast turns into Integer.MAX_VALUE.
        freq = (int) (1000000L / (freq * .241246));
        // Microseconds per carrier cycle, using integer division. For 41451 Hz this is 1000000 /
        // 41451 = 24, so the fractional 0.12 µs per cycle is lost. With Integer.MAX_VALUE the unit
        // becomes 0.
        int unit = 1000000 / freq;
        int[] pattern = new int[list.size()];
        // Each remaining word is a duration counted in carrier cycles. With a unit of 24, the word
        // "000A" (10) becomes 240 µs. Even positions are on-times and odd positions are off-times.
        for (int i = 0; i < list.size(); ++i) {
            pattern[i] = Integer.parseInt(list.get(i), 16) * unit;
        }
        return new IRCommand(freq, pattern);
    }
}
