// Stand-in for the ad service's SDK (not served by any registry): a banner's size.
package com.google.ads;

public class AdSize {
    public static final AdSize b = new AdSize();
}
