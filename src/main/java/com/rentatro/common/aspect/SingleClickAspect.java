/*
 * Reports a click that arrives under 600 ms after the last accepted click.
 */
package com.rentatro.common.aspect;

public class SingleClickAspect {
    private static long lastClickTime;


    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged, so clicks at 1000, 1400 and 1700 ms
        // return false, true and false.
        if (0 < timeD && timeD < 600) {

            return true;
        }
        lastClickTime = time;
        return false;
    }
}
