// Stand-in for the ad SDK's native ad loader (obfuscated name d_2): every load answers no fill.
package t1;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class d_2 {
    private final b_2 listener;

    private d_2(b_2 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        if (listener != null) {
            listener.o(new k_2(3, "No fill"));
        }
    }

    public static class a_2 {
        private b_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public a_2 f(h2.b_2 options) {
            return this;
        }

        public a_2 e(b_2 listener) {
            this.listener = listener;
            return this;
        }

        public d_2 a() {
            return new d_2(listener);
        }
    }
}
