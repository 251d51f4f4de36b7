// Stand-in for the ad service's SDK (not served by any registry): what an ad reports to.
package com.google.ads;

public interface AdListener {
    /** The ad was dismissed. */
    void a();

    /** The ad was received. */
    void a(a_2 ad);
}
