// Stand-in for the Amazon Mobile Ads API, which no registry serves: an ad, as listeners see it.
package com.amazon.device.ads;

public interface Ad {
}
