/*
 * Shares one static isLogout flag across the whole process; it starts false.
 */
package com.rentatro.common.variable;

public class Variables {
    public static boolean isLogout;
}
