// Stand-in for the ad SDK's ad request (obfuscated name e_2); a_2 is its builder, c() builds.
package t1;

public class e_2 {
    public static class a_2 {
        public e_2 c() {
            return new e_2();
        }
    }
}
