// Stand-in for the phone's IR blaster, a device: the consumer_ir service behind ConsumerIrManager,
// registered with Robolectric's ShadowServiceManager; it records each transmit and, like the phone's
// service, refuses to transmit when it has no emitter.
package in.selvezo.www.airtelremote;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.IBinder;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

class FakeIrBlaster implements IConsumerIrService {
    final List<Integer> frequencies = new ArrayList<>();
    final List<int[]> patterns = new ArrayList<>();
    boolean hasEmitter = true;

    /**
     * setUp calls this before building the activity, so the activity's ConsumerIrManager reaches
     * this service rather than none.
     */
    static FakeIrBlaster register() {
        FakeIrBlaster blaster = new FakeIrBlaster();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, blaster);
        return blaster;
    }

    @Override
    public boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        // Throws before recording anything, so with no emitter both lists stay empty, which the
        // no-emitter tests check.
        if (!hasEmitter) {
            throw new UnsupportedOperationException("IR emitter not available");
        }
        frequencies.add(carrierFrequency);
        // The array is kept as passed, so a test compares exactly what the app sent.
        patterns.add(pattern);
    }

    @Override
    public int[] getCarrierFrequencies() {
        // Reports no carrier ranges; the tests only look at transmit.
        return new int[0];
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
