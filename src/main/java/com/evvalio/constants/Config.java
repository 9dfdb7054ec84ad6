/*
 * Static, non-final switches that any code can read or overwrite at runtime, while each new
 * process starts from the values written here. Most are per-release debug gates that start false,
 * such as __DEBUG_3_5_8__, which TTApplication.onCreate checks before it logs the current process
 * name.
 */
package com.evvalio.constants;

/**
 * Holds only static fields, so it is read through the class name and never needs an instance.
 */
public class Config {

    /**
     * Starts off; a write from any thread or class is seen by every later reader in the same
     * process.
     */
    public static boolean debug_flag = false;

    /**
     * Unlike the debug gates below, this switch starts on.
     */
    public static boolean MAKE_MONKEY_SWITCH_DEFAULT = true;

    /*--------------------------debug控制标志--------------------------*/

    /**
     * Catch
     */
    public static boolean __DEBUG_CATCH__ = false;

    /**
     * v2.9.1
     */
    public static boolean __DEBUG_2_9_1__ = false;

    /**
     * v2.9.2
     */
    public static boolean __DEBUG_2_9_2__ = false;

    /**
     * v2.9.3
     */
    public static boolean __DEBUG_2_9_3__ = false;

    /**
     * v2.9.5
     */
    public static boolean __DEBUG_2_9_5__ = false;

    /**
     * v2.9.6
     */
    public static boolean __DEBUG_2_9_6__ = false;
    /**
     * v2.9.7
     */
    public static boolean __DEBUG_2_9_7__ = false;
    /**
     * v2.9.8
     */
    public static boolean __DEBUG_2_9_8__ = false;
    /**
     * v2.9.9
     */
    public static boolean __DEBUG_2_9_9__ = false;

    /**
     * v3.2.0
     */
    public static boolean __DEBUG_3_2_0__ = false;

    /**
     * v3.3.0
     */
    public static boolean __DEBUG_3_3_0__ = false;

    /**
     * v3.3.1
     */
    public static boolean __DEBUG_3_3_1__ = false;

    /**
     * v3.3.2
     */
    public static boolean __DEBUG_3_3_2__ = false;


    /**
     * v3.4.0
     */
    public static boolean __DEBUG_3_4_0__ = false;

    /**
     * v3.5.0
     */
    public static boolean __DEBUG_3_5_0__ = false;

    /**
     * v3.5.1
     */
    public static boolean __DEBUG_3_5_1__ = false;

    /**
     * v3.5.2
     */
    public static boolean __DEBUG_3_5_2__ = false;

    /**
     * v3.5.5
     */
    public static boolean __DEBUG_3_5_5__ = false;


    /**
     * v3.5.7
     */
    public static boolean __DEBUG_3_5_7__ = false;

    /**
     * v3.5.8
     */
    public static boolean __DEBUG_3_5_8__ = false;

    /**
     * v3.6.12
     */
    public static boolean __DEBUG_3_6_12__ = false;

}
