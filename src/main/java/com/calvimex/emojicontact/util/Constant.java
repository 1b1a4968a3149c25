/*
 * Static state shared app-wide; row clicks in both adapters clear refresh.
 */
package com.calvimex.emojicontact.util;

public class Constant {

    public static Contact selected;
    public static boolean refresh = false;

}
