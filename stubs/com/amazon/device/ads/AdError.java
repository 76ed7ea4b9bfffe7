// Stand-in for the Amazon Mobile Ads API, which no registry serves: why an ad failed to load.
package com.amazon.device.ads;

public class AdError {
	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
