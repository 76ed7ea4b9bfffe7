// Stand-in for the Amazon Mobile Ads API, which no registry serves: an empty banner view that
// records its requests and keeps its listener. No ad is served and no listener is called from here.
package com.amazon.device.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdLayout extends View implements Ad {
	public final List<AdTargetingOptions> requests = new ArrayList<AdTargetingOptions>();
	public AdListener listener;

	public AdLayout(Context context) {
		super(context);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		requests.add(options);
		return true;
	}
}
