/*
 * Holds data-binding variable ids; only the catch-all _all, zero, exists.
 */
package com.calvimex.emojicontact;

public class BR {

    public static final int _all = 0;
}
