/*
 * Defines int codes, all distinct, that EventBus message events carry and subscribers switch on.
 */
package com.brivevel.partner.event;

public class EventNumber {
    /**
     * 1.login success
     */
    public static final int event_number1= 1;
    /**
     * Declaration order is not numeric order (24 to 27 follow 53); a new code must not reuse any
     * value here, because two constants with one value used as labels in the same switch will not
     * compile. The home fragment reloads on 1, 18 and 19 and resets its layout on 99.
     */
    public static final int event_number11= 11;
    public static final int event_number12= 12;
    public static final int event_number13= 13;
    public static final int event_number14= 14;
    public static final int event_number15= 15;
    public static final int event_number16= 16;
    public static final int event_number17= 17;
    public static final int event_number18= 18;
    public static final int event_number19= 19;
    public static final int event_number20= 20;
    public static final int event_number21= 21;
    public static final int event_number22= 22;
    public static final int event_number23= 23;
    public static final int event_number50= 50;
    public static final int event_number51= 51;
    public static final int event_number52= 52;
    public static final int event_number53= 53;
    public static final int event_number24= 24;
    public static final int event_number25= 25;
    public static final int event_number26= 26;
    public static final int event_number27= 27;
    public static final int event_number54= 54;
    public static final int event_number55= 55;

    /**
     * 退出
     */
    public static final int event_number99= 99;



}
