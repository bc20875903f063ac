// Stand-in for the IR library's pattern units: carrier cycles or microseconds.
package irpattern;

public enum PatternType {
    Cycles, Microseconds
}
