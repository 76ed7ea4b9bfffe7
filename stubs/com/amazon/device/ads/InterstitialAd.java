// Stand-in for the Amazon Mobile Ads API, which no registry serves: a full-screen ad that counts
// its requests and keeps its listener. No ad is served, so there is never one to show.
package com.amazon.device.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	public int requests;
	public AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		requests++;
		return true;
	}

	public boolean showAd() {
		return false;
	}
}
