/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvimex.emojicontact;

public class DataBindingInfo {

}
