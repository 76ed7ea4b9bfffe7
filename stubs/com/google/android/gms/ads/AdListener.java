// Stand-in for Google Mobile Ads, which no registry serves: the ad events a listener may take.
package com.google.android.gms.ads;

/**
 * Only two events here; the real class also has onAdOpened, onAdClosed and onAdLeftApplication.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
