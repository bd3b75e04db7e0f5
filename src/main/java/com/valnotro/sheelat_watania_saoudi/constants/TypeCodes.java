/*
 * Holds fixed click-count constants as two Integer arrays, the first holding 2 and 8, the second
 * holding 6.
 */
package com.valnotro.sheelat_watania_saoudi.constants;

public class TypeCodes {

    public static final Integer[] INTERSTITIAL_CLICK_COUNTS = new Integer[]{
                       2,
                       8
    };

    public static final Integer[] FACEBOOK_INTERSTITIAL_CLICK_COUNTS = new Integer[]{
            6
    };

}
