// Stand-in for the ad service's SDK, which this build can't have: an ad as its listener sees it.
package com.facebook.ads;

public interface Ad {
}
