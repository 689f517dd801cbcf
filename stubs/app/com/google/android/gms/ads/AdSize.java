// Stand-in for the Google Mobile Ads banner size (the ads SDK is not served here).
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
