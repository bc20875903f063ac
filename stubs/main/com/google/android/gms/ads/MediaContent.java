// Stand-in for the ad SDK's MediaContent: an empty interface.
package com.google.android.gms.ads;

public interface MediaContent {
}
