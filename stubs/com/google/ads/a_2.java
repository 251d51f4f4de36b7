// Stand-in for the ad service's SDK (not served by any registry): an ad that a listener hears of.
package com.google.ads;

public interface a_2 {
}
