// Stand-in for the ad SDK's app-open-ad load error (obfuscated name kept as callers use it).
package t1;

public class LoadedNativeAd {
    private final int code;
    private final String message;

    public LoadedNativeAd(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
