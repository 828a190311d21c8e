// Stand-in for the ad service's SDK, which this build can't have: the error of a failed load.
package com.facebook.ads;

public class AdError {
}
