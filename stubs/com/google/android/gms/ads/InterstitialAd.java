// Stand-in for Google Mobile Ads, which no registry serves: a full-screen ad that records its
// requests and shows and keeps its listener. No ad is served, so it never reports loaded.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
	public final List<AdRequest> requests = new ArrayList<AdRequest>();
	public AdListener listener;
	public int shows;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		requests.add(request);
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Only counts the call; the real show displays an ad once one is loaded.
	 */
	public void show() {
		shows++;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
