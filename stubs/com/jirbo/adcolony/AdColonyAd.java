// Stand-in for the AdColony SDK (not served here): the ad handed to AdColonyAdListener.
package com.jirbo.adcolony;

public class AdColonyAd {

    boolean shown;

    AdColonyAd() { }

    /** Whether the ad played. */
    public boolean shown() {
        return shown;
    }
}
