// Stand-in for the phone's IR blaster, a device: the consumer_ir service behind ConsumerIrManager,
// registered with Robolectric's ShadowServiceManager; it records each transmit.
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

    static FakeIrBlaster register() {
        FakeIrBlaster blaster = new FakeIrBlaster();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, blaster);
        return blaster;
    }

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[0];
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
