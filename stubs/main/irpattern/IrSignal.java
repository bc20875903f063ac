// Stand-in for the IR library's IrSignal: a pattern, its units and its carrier frequency.
package irpattern;

public class IrSignal {
    public final PatternType type;
    public final int frequency;
    public final int[] pattern;

    public IrSignal(PatternType type, int frequency, int[] pattern) {
        this.type = type;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
