// Stand-in for the ad SDK's native ad options (obfuscated name b_2); a_2 is its builder.
package h2;

public class b_2 {
    public static class a_2 {
        public b_2 a() {
            return new b_2();
        }
    }
}
