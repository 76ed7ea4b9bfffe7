// Stand-in for Google Mobile Ads, which no registry serves: an empty banner view that records its
// requests and keeps its listener. No ad is served and no listener is called from here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View {
	public final List<AdRequest> requests = new ArrayList<AdRequest>();
	public AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void loadAd(AdRequest request) {
		requests.add(request);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
