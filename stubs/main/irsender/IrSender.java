// Stand-in for the IR library's IrSender: sends through the device's ConsumerIrManager when it has an emitter.
package irsender;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import irtransmit.IrTransmission;
import irtransmit.TransmitterType;

public class IrSender {
    private static final String TAG = "IrSender";

    private final ConsumerIrManager manager;
    private TransmitterType type = TransmitterType.None;
    private boolean stopped;

    public IrSender(Context context) {
        manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    public TransmitterType getTransmitterType() {
        return hasEmitter() ? TransmitterType.ConsumerIr : TransmitterType.None;
    }

    public void createTransmitter(TransmitterType transmitterType) {
        type = transmitterType;
    }

    public void transmit(IrTransmission t) {
        if (type == TransmitterType.ConsumerIr && !stopped && hasEmitter()) {
            manager.transmit(t.frequency, t.pattern);
        } else {
            Log.w(TAG, "Nothing sent (transmitter " + type + ", stopped " + stopped
                    + ", emitter " + hasEmitter() + "): " + t);
        }
    }

    public void start() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    private boolean hasEmitter() {
        return manager != null && manager.hasIrEmitter();
    }
}
