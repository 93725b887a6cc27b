package com.rentatro.chongdichuxing.driver.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int getRandom(int min, int max) {
        // max - min + 1 must be positive, so a max below min throws. E.g. 3 to 5 is nextInt(3),
        // giving 3, 4 or 5.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
