// Stand-in for the IR library's transmitter kinds: the phone's ConsumerIrManager, or none.
package irtransmit;

public enum TransmitterType {
    ConsumerIr, None
}
