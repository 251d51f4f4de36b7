// Stand-in for the ad service's SDK (not served by any registry): a request for an ad.
package com.google.ads;

public class AdRequest {
}
