// Stand-in for the Amazon Mobile Ads API, which no registry serves: properties of a loaded ad.
package com.amazon.device.ads;

public class AdProperties {
}
