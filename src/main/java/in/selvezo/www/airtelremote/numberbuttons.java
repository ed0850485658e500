/*
 * Builds a remote-control screen that turns each on-screen button into an infrared transmission.
 * At creation it shows a banner ad, looks up the vibrator and infrared services, and runs every
 * hex command string once through hex2ir to get an IRCommand holding a carrier frequency and a
 * duration pattern. Each IRCommand is bound to one button through its own ClickListener. On a tap,
 * the listener vibrates, logs the command and sends it through the shared irManager when an
 * emitter exists. Parsing therefore happens only in onCreate, and every click reuses the arrays
 * built there.
 */
package in.selvezo.www.airtelremote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class numberbuttons extends AppCompatActivity {


    /**
     * Each constant is a space-separated list of four-digit hex words in the layout hex2ir
     * expects. The longer ones join two literals, and the leading space of the second literal
     * stops the split from fusing the last word of the first part with the first word of the
     * second into one token that Integer.parseInt could not read.
     */
    private static final String CMD_TV_INFO = "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 001C 0006 000A 0006 0016 0006 001C 0006 0C9B"+
            " 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 001C 0006 000A 0006 0016 0006 001C 0006 0C7D";
    private static final String CMD_TV_ONE = "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 000A 0006 000A 0006 0010 0006 0CA5"+
            " 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 000A 0006 000A 0006 0010 0006 0C8A";
    private static final String CMD_TV_TWO = "0000 0078 0000 0012 000F 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 0010 0006 001B 0006 000A 0006 000A 0006 000A 0006 0015 0006 0C01";
    private static final String CMD_TV_THREE = "0000 0078 0000 0012 000F 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000A 0006 000A 0006 000A 0006 001B 0006 0C01";
    private static final String CMD_TV_FOUR = "0000 0078 0000 0012 000F 000A 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0010 0006 001B 0006 000A 0006 000A 0006 000F 0006 000A 0006 0C09";
    private static final String CMD_TV_FIVE = "0000 0078 0000 0012 000F 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0010 0006 001B 0006 000A 0006 000A 0006 000F 0006 000F 0006 0C09";
    private static final String CMD_TV_SIX = "0000 0075 0000 0012 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001B 0006 000A 0006 000A 0006 0010 0006 0016 0006 0C3E";
    private static final String CMD_TV_SEVEN = "0000 0075 0000 0012 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0016 0006 0010 0006 001C 0006 000A 0006 000A 0006 0010 0006 001C 0006 0C41";
    private static final String CMD_TV_EIGHT = "0000 0079 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000A 0006 000A 0006 0015 0006 000A 0006 0BF0";
    private static final String CMD_TV_NINE = "0000 0078 0000 0012 000F 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 000F 0006 001B 0006 000A 0006 000A 0006 0015 0006 000F 0006 0BFC";
    private static final String CMD_TV_ZERO = "0000 0071 0000 0024 000F 000A 0006 000B 0006 0017 0006 0011 0006 0016 0006 000A 0006 000B 0006 000A 0006 000A 0006 000B 0006 0017 0006 0011 0006 001D 0006 000B 0006 000A 0006 000A 0006 000B 0006 0CCB"+
            " 000F 000A 0006 000B 0006 0017 0006 0011 0006 0017 0006 000A 0006 000A 0006 000B 0006 000A 0006 000B 0006 0017 0006 0011 0006 001D 0006 000B 0006 000A 0006 000A 0006 000B 0006 0CB2";
    private static final String CMD_TV_PAUSE = "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 000F 0006 001B 0006 000A 0006 001B 0006 000A 0006 000A 0006 0BF9";
    private static final String CMD_TV_STOP = "0000 0071 0000 0024 000F 000A 0006 000B 0006 0017 0006 0011 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000B 0006 0017 0006 0011 0006 001D 0006 000B 0006 001D 0006 000B 0006 0011 0006 0CC9"+
            " 000F 000A 0006 000B 0006 0017 0006 0011 0006 0016 0006 000A 0006 000A 0006 000A 0006 000B 0006 000B 0006 0017 0006 0011 0006 001D 0006 000B 0006 001D 0006 000B 0006 0011 0006 0CB1";
    private static final String CMD_TV_PLAY = "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000A 0006 0015 0006 001B 0006 000A 0006 0BFF";
    private static final String CMD_TV_FORWARD = "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 0015 0006 000F 0006 001B 0006 000A 0006 0015 0006 0015 0006 000A 0006 0BFB";
    private static final String CMD_TV_REVERSE = "0000 0078 0000 0012 000E 0009 0006 000A 0006 0015 0006 000F 0006 0015 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0015 0006 000F 0006 001B 0006 000A 0006 0015 0006 0015 0006 000F 0006 0BFE";
    private static final String CMD_TV_RECORDING = "0000 0073 0000 0024 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 001C 0006 0010 0006 001C 0006 0C9B"+
    " 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 000A 0006 001C 0006 0010 0006 001C 0006 0C82";
    private static final String CMD_TV_HELP = "0000 0073 0000 0012 000F 000A 0006 000A 0006 0016 0006 0010 0006 0016 0006 000A 0006 000A 0006 000A 0006 000A 0006 000A 0006 0016 0006 0010 0006 001C 0006 001C 0006 001C 0006 0010 0006 0016 0006 0EB2";

    /**
     * Looked up once in onCreate and shared by every ClickListener; it can be null when the device
     * offers no infrared service, which onClick checks before sending.
     */
    private ConsumerIrManager irManager;
    /**
     * Gives a short buzz on each tap as feedback, whether or not a signal is then sent.
     */
    Vibrator vibrator;
    private AdView adview;

    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numberbuttons);
getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setContentView must already have run, or findViewById below returns null and addView
        // fails; the banner is attached to its container before loadAd is called.
        adview = new AdView(this,"YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container2);
        bannerContainer.addView(adview);
        adview.loadAd();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Listeners read this field at click time rather than when they are built, so its value
        // here is what every button uses.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // Each hex2ir call parses its constant right now, so a malformed string throws here and
        // onCreate fails; every button keeps its own IRCommand for all later taps.
        findViewById(R.id.stb_one).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ONE)));
        findViewById(R.id.stb_two).setOnClickListener(new ClickListener(hex2ir(CMD_TV_TWO)));
        findViewById(R.id.stb_three).setOnClickListener(new ClickListener(hex2ir(CMD_TV_THREE)));
        findViewById(R.id.stb_four).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FOUR)));
        findViewById(R.id.stb_five).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FIVE)));
        findViewById(R.id.stb_six).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SIX)));
        findViewById(R.id.stb_seven).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SEVEN)));
        findViewById(R.id.stb_eight).setOnClickListener(new ClickListener(hex2ir(CMD_TV_EIGHT)));
        findViewById(R.id.stb_nine).setOnClickListener(new ClickListener(hex2ir(CMD_TV_NINE)));
        findViewById(R.id.stb_zero).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ZERO)));
        findViewById(R.id.stb_reverse).setOnClickListener(new ClickListener(hex2ir(CMD_TV_REVERSE)));
        findViewById(R.id.stb_play).setOnClickListener(new ClickListener(hex2ir(CMD_TV_PLAY)));
        findViewById(R.id.stb_forward).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FORWARD)));
        findViewById(R.id.stb_recording).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RECORDING)));
        findViewById(R.id.stb_pause).setOnClickListener(new ClickListener(hex2ir(CMD_TV_PAUSE)));
        findViewById(R.id.stb_stop).setOnClickListener(new ClickListener(hex2ir(CMD_TV_STOP)));
        findViewById(R.id.stb_info).setOnClickListener(new ClickListener(hex2ir(CMD_TV_INFO)));
        findViewById(R.id.stb_help).setOnClickListener(new ClickListener(hex2ir(CMD_TV_HELP)));

    }


    /**
     * Binds one prebuilt IRCommand to one view; each button gets a new instance, so a button
     * always sends its own command and no parsing happens on click.
     */
    private class ClickListener implements View.OnClickListener {

        private final IRCommand cmd;

        ClickListener(final IRCommand cmd) {
            this.cmd = cmd;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(final View v) {
            // Vibrates for 10 ms before the emitter check, so the tap is felt even when nothing is
            // transmitted.
            vibrator.vibrate(10);
            Log.d("Remote","frequency: " + cmd.freq);
            Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
            // Sends only when the service exists and reports an emitter; otherwise the click ends
            // after the vibration and the two log lines.
            if (irManager != null && irManager.hasIrEmitter()) {
                // ConsumerIrManager.transmit takes the carrier frequency in hertz and alternating
                // on and off durations in microseconds, which is the form hex2ir produces.
                irManager.transmit(cmd.freq, cmd.pattern);
            }
        }
    }

    /**
     * Pairs a carrier frequency in hertz with pulse durations in microseconds; both fields are
     * final and are set only through hex2ir.
     */
    private class IRCommand {

        private final int freq;
        private final int[] pattern;

        private IRCommand(final int freq, final int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }



    /**
     * Parses one command string: the first word is dropped, the second is a divisor that gives the
     * carrier frequency, the third and fourth are dropped, and each remaining word becomes one
     * duration. Fewer than four words throws IndexOutOfBoundsException, and a non-hex word,
     * including an empty token from a doubled space, throws NumberFormatException.
     */
    private IRCommand hex2ir(final String irData) {//send this method hex code--->method will convert and return IRcommand

        // Copied into an ArrayList because the fixed-size list returned by Arrays.asList does not
        // support the remove calls below.
        final List<String> list = new ArrayList<>(Arrays.asList(irData.split(" ")));//split hex code into a list

            list.remove(0);//remove the first element of list

        final int freqDivisor = Integer.parseInt(list.remove(0), 16);//convert list first element string hex to integer

        list.remove(0);list.remove(0);//remove the next 2 elements from list

        // With a divisor of 100 this is 1000000 / 24.1246, about 41451.46, which the cast
        // truncates to 41451. A divisor of 0 divides by 0.0 and gives infinity, which the cast
        // turns into Integer.MAX_VALUE.
        final int freq = (int) (1000000 / (0.241246d * freqDivisor));//define frequency
        // Microseconds per carrier cycle, using integer division: 1000000 / 41451 gives 24, so the
        // exact 24.12 loses its fraction and every duration below is a whole multiple of the
        // truncated unit. With Integer.MAX_VALUE from a zero divisor, unit becomes 0 and every
        // duration becomes 0.
        final int unit = 1000000 / freq;//define unit

        final int[] pattern = new int[list.size()];//create integer array of list size
        // Each remaining word is read as a count of carrier cycles and scaled to microseconds; for
        // example, a word worth 10 with a unit of 24 becomes 240.
        for (int i = 0; i < pattern.length; i++) //run loop till end of pattern
            pattern[i] = Integer.parseInt(list.get(i), 16) * unit;//change hex to integer and multiple this by unit and save to pattern

        // The pattern keeps the order of the words, so its length is the word count minus four.
        return new IRCommand(freq, pattern); //return IRcommand freq and pattern
    }
}
