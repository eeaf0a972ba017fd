package com.zaltetia.lengku.utils;

public class UiUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long sLastClickTime;

    /**
     * True for a click that may act: false only for a repeat within 500 ms of the last one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean accepted = now - sLastClickTime >= MIN_CLICK_DELAY_TIME;
        if (accepted) {
            sLastClickTime = now;
        }
        return accepted;
    }
}
