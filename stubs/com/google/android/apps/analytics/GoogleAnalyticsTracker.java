// Stand-in for the Google Analytics tracker, which no registry serves. It keeps the page views
// and custom variables it is given until dispatch and sends nothing anywhere.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	// Hits not yet dispatched, and those handed on by dispatch, in order.
	public final List<String> pending = new ArrayList<String>();
	public final List<String> dispatched = new ArrayList<String>();
	private boolean started;

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		started = true;
	}

	/**
	 * Queues the variable as a hit of its own; the real tracker sends custom variables with the
	 * next page view.
	 */
	public boolean setCustomVar(int index, String name, String value, int scope) {
		return track("var" + index + " " + name + "=" + value);
	}

	public void trackPageView(String page) {
		track(page);
	}

	public boolean dispatch() {
		if (!started) return false;
		dispatched.addAll(pending);
		pending.clear();
		return true;
	}

	// Ends the session; later hits are dropped.
	public void stop() {
		started = false;
	}

	private boolean track(String hit) {
		if (started) pending.add(hit);
		return started;
	}
}
