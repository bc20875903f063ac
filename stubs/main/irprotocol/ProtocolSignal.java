// Stand-in for the IR library's protocol encoders: NEC, RC5 and RC6 (mode 0) patterns in carrier cycles,
// marks and spaces alternating, starting and ending with a mark.
package irprotocol;

import java.util.ArrayList;
import java.util.List;

public class ProtocolSignal {
    public final int frequency;
    public final int[] pattern;

    private ProtocolSignal(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /**
     * Levels are microseconds, positive for a mark and negative for a space. Adjacent equal levels
     * are merged, leading and trailing spaces dropped, and each duration converted to carrier cycles.
     */
    private static ProtocolSignal fromLevels(int frequency, List<Integer> levels) {
        List<Integer> merged = new ArrayList<>();
        for (int level : levels) {
            int n = merged.size();
            if (n > 0 && (merged.get(n - 1) > 0) == (level > 0)) {
                merged.set(n - 1, merged.get(n - 1) + level);
            } else if (n > 0 || level > 0) {
                merged.add(level);
            }
        }
        if (!merged.isEmpty() && merged.get(merged.size() - 1) < 0) {
            merged.remove(merged.size() - 1);
        }
        int[] cycles = new int[merged.size()];
        for (int i = 0; i < cycles.length; i++) {
            cycles[i] = (int) Math.round(Math.abs(merged.get(i)) * (double) frequency / 1_000_000.0);
        }
        return new ProtocolSignal(frequency, cycles);
    }

    /** NEC-style pulse-distance code at 38 kHz: {@code bits} bits of {@code code}, MSB first. */
    public static class Generic {
        public static ProtocolSignal build(int bits, int code) {
            List<Integer> levels = new ArrayList<>();
            levels.add(9000);
            levels.add(-4500);
            for (int i = bits - 1; i >= 0; i--) {
                levels.add(560);
                levels.add(((code >>> i) & 1) == 1 ? -1690 : -560);
            }
            levels.add(560);
            return fromLevels(38000, levels);
        }
    }

    /** RC5: start bits 1,1, toggle 0, then 5 address + 6 command bits (code = address << 6 | command). */
    public static class Rc5 {
        public static ProtocolSignal build(int frequency, int code) {
            final int half = 889;
            int word = (0b110 << 11) | (code & 0x7FF);
            List<Integer> levels = new ArrayList<>();
            for (int i = 13; i >= 0; i--) {
                boolean one = ((word >>> i) & 1) == 1;
                levels.add(one ? -half : half);
                levels.add(one ? half : -half);
            }
            return fromLevels(frequency, levels);
        }
    }

    /** RC6 mode 0: leader, start bit 1, mode 000, double-length toggle 0, then 8 address + 8 command bits. */
    public static class Rc6 {
        public static ProtocolSignal build(int frequency, int code) {
            final int t = 444;
            List<Integer> levels = new ArrayList<>();
            levels.add(6 * t);
            levels.add(-2 * t);
            levels.add(t); // start bit 1
            levels.add(-t);
            for (int i = 0; i < 3; i++) { // mode bits 0, 0, 0
                levels.add(-t);
                levels.add(t);
            }
            levels.add(-2 * t); // toggle bit 0, double length
            levels.add(2 * t);
            for (int i = 15; i >= 0; i--) {
                boolean one = ((code >>> i) & 1) == 1;
                levels.add(one ? t : -t);
                levels.add(one ? -t : t);
            }
            return fromLevels(frequency, levels);
        }
    }
}
