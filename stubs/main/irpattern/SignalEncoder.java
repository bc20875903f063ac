// Stand-in for the IR library's SignalEncoder: turns a signal into a transmission in microseconds.
package irpattern;

import irtransmit.IrTransmission;
import irtransmit.TransmitterType;

public class SignalEncoder {
    private final TransmitterType transmitterType;

    public SignalEncoder(TransmitterType transmitterType) {
        this.transmitterType = transmitterType;
    }

    public IrTransmission encode(IrSignal signal) {
        int[] micros = signal.pattern.clone();
        if (signal.type == PatternType.Cycles) {
            for (int i = 0; i < micros.length; i++) {
                micros[i] = (int) Math.round(signal.pattern[i] * 1_000_000.0 / signal.frequency);
            }
        }
        return new IrTransmission(signal.frequency, micros);
    }
}
