/*
 * Three distinct int action codes, 0 through 2, usable as switch labels.
 */
package com.rentatro.chongdichuxing.driver.config;

public class OrderActionType {
    public static final int Take_Pet = 0;
    public static final int Update_Pet_Info = 1;
    public static final int Confirm_Receive = 2;
}
