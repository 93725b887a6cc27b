/*
 * One static int shared across the whole process; it starts at 0 and any code may overwrite it.
 */
package com.rentatro.chongdichuxing.driver.config;

public class Variables {
    public static int index;
}
