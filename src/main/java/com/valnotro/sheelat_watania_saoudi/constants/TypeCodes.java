package com.valnotro.sheelat_watania_saoudi.constants;

public class TypeCodes {

    public static final Integer[] PRIMARY_CODES = new Integer[]{
                       2,
                       8
    };

    public static final Integer[] SECONDARY_CODES = new Integer[]{
            6
    };

}
