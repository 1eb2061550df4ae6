package com.dh.framework.utils;

public final class DHTextUtils {
    private DHTextUtils() {
    }

    public static float priceFenToYuan(int fen) {
        // Float division: 1999 fen gives about 19.99.
        return fen / 100f;
    }
}
