// Stand-in for the Amazon Mobile Ads API, which no registry serves: targeting of an ad request.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
