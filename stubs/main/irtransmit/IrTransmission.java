// Stand-in for the IR library's IrTransmission: a carrier frequency and a mark/space pattern in microseconds.
package irtransmit;

import java.util.Arrays;

public class IrTransmission {
    public final int frequency;
    public final int[] pattern;

    public IrTransmission(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return "IrTransmission{frequency=" + frequency + ", pattern=" + Arrays.toString(pattern) + "}";
    }
}
