// Stand-in for the ad SDK's ad listener (obfuscated name b_2); o() is "failed to load".
package t1;

public abstract class b_2 {
    public void o(k_2 error) {
    }
}
