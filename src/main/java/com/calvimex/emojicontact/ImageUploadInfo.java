/*
 * Serializable holder for an app name plus twelve numbered sets of three strings each: full,
 * native and banner keys. All fields are public and mutable, and the full constructor fills every
 * one in field order. Getters and setters cover all three keys of sets 1 to 10. For sets 11 and 12
 * only the native-key setter and the banner-key getter and setter exist, so the remaining keys
 * there are reached through the public fields or the constructor.
 */
package com.calvimex.emojicontact;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel as an Intent or Bundle extra or through Java
 * serialization, which writes every String field below.
 */
public class ImageUploadInfo implements Serializable {

    /**
     * Plain label stored with the keys; nothing in this class reads or checks it.
     */
    public String appName;
    /**
     * Sets are numbered 1 (no suffix) through 12, each holding a full, a native and a banner key.
     */
    public String fbFullKey;
    public String fbNativeKey;
    public String fbBannerKey;

    /**
     * HomeActivity's interstitial reads a field with this name through PrefData's referClass.
     */
    public String fbFullKey2;
    public String fbNativeKey2;
    public String fbBannerKey2;

    public String fbFullKey3;
    public String fbNativeKey3;
    public String fbBannerKey3;

    public String fbFullKey4;
    public String fbNativeKey4;
    public String fbBannerKey4;

    public String fbFullKey5;
    public String fbNativeKey5;
    public String fbBannerKey5;

    public String fbFullKey6;
    public String fbNativeKey6;
    public String fbBannerKey6;

    public String fbFullKey7;
    public String fbNativeKey7;
    public String fbBannerKey7;

    public String fbFullKey8;
    public String fbNativeKey8;
    public String fbBannerKey8;

    public String fbFullKey9;
    public String fbNativeKey9;
    public String fbBannerKey9;

    public String fbFullKey10;
    public String fbNativeKey10;
    public String fbBannerKey10;

    public String fbFullKey11;
    public String fbNativeKey11;
    public String fbBannerKey11;

    public String fbFullKey12;
    public String fbNativeKey12;
    public String fbBannerKey12;

    /**
     * Leaves every field null until it is assigned, so code that reads the keys must handle null.
     */
    public ImageUploadInfo() {
    }

    /**
     * Arguments follow field order: appName, then for each set from 1 to 12 its full, native and
     * banner key, 37 in all. Every one is a String, so a swapped pair still compiles; passing a
     * banner key in the fbNativeKey slot simply stores it as the native key.
     */
    public ImageUploadInfo(String appName, String fbFullKey, String fbNativeKey, String fbBannerKey, String fbFullKey2, String fbNativeKey2, String fbBannerKey2, String fbFullKey3, String fbNativeKey3, String fbBannerKey3, String fbFullKey4, String fbNativeKey4, String fbBannerKey4, String fbFullKey5, String fbNativeKey5, String fbBannerKey5, String fbFullKey6, String fbNativeKey6, String fbBannerKey6, String fbFullKey7, String fbNativeKey7, String fbBannerKey7, String fbFullKey8, String fbNativeKey8, String fbBannerKey8, String fbFullKey9, String fbNativeKey9, String fbBannerKey9, String fbFullKey10, String fbNativeKey10, String fbBannerKey10, String fbFullKey11, String fbNativeKey11, String fbBannerKey11, String fbFullKey12, String fbNativeKey12, String fbBannerKey12) {
        // References are stored as given, with no trimming, null checks or defaults.
        this.appName = appName;
        this.fbFullKey = fbFullKey;
        this.fbNativeKey = fbNativeKey;
        this.fbBannerKey = fbBannerKey;
        this.fbFullKey2 = fbFullKey2;
        this.fbNativeKey2 = fbNativeKey2;
        this.fbBannerKey2 = fbBannerKey2;
        this.fbFullKey3 = fbFullKey3;
        this.fbNativeKey3 = fbNativeKey3;
        this.fbBannerKey3 = fbBannerKey3;
        this.fbFullKey4 = fbFullKey4;
        this.fbNativeKey4 = fbNativeKey4;
        this.fbBannerKey4 = fbBannerKey4;
        this.fbFullKey5 = fbFullKey5;
        this.fbNativeKey5 = fbNativeKey5;
        this.fbBannerKey5 = fbBannerKey5;
        this.fbFullKey6 = fbFullKey6;
        this.fbNativeKey6 = fbNativeKey6;
        this.fbBannerKey6 = fbBannerKey6;
        this.fbFullKey7 = fbFullKey7;
        this.fbNativeKey7 = fbNativeKey7;
        this.fbBannerKey7 = fbBannerKey7;
        this.fbFullKey8 = fbFullKey8;
        this.fbNativeKey8 = fbNativeKey8;
        this.fbBannerKey8 = fbBannerKey8;
        this.fbFullKey9 = fbFullKey9;
        this.fbNativeKey9 = fbNativeKey9;
        this.fbBannerKey9 = fbBannerKey9;
        this.fbFullKey10 = fbFullKey10;
        this.fbNativeKey10 = fbNativeKey10;
        this.fbBannerKey10 = fbBannerKey10;
        this.fbFullKey11 = fbFullKey11;
        this.fbNativeKey11 = fbNativeKey11;
        this.fbBannerKey11 = fbBannerKey11;
        this.fbFullKey12 = fbFullKey12;
        this.fbNativeKey12 = fbNativeKey12;
        this.fbBannerKey12 = fbBannerKey12;
    }

    /**
     * Each accessor only reads or writes its field, so a getter and direct field access always
     * agree.
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFbFullKey() {
        return fbFullKey;
    }

    public void setFbFullKey(String fbFullKey) {
        this.fbFullKey = fbFullKey;
    }

    public String getFbNativeKey() {
        return fbNativeKey;
    }

    public void setFbNativeKey(String fbNativeKey) {
        this.fbNativeKey = fbNativeKey;
    }

    public String getFbBannerKey() {
        return fbBannerKey;
    }

    public void setFbBannerKey(String fbBannerKey) {
        this.fbBannerKey = fbBannerKey;
    }

    /**
     * Set 2 accessors mirror set 1; fbFullKey2 is the key used for HomeActivity's interstitial.
     */
    public String getFbFullKey2() {
        return fbFullKey2;
    }

    public void setFbFullKey2(String fbFullKey2) {
        this.fbFullKey2 = fbFullKey2;
    }

    public String getFbNativeKey2() {
        return fbNativeKey2;
    }

    public void setFbNativeKey2(String fbNativeKey2) {
        this.fbNativeKey2 = fbNativeKey2;
    }

    public String getFbBannerKey2() {
        return fbBannerKey2;
    }

    public void setFbBannerKey2(String fbBannerKey2) {
        this.fbBannerKey2 = fbBannerKey2;
    }

    public String getFbFullKey3() {
        return fbFullKey3;
    }

    public void setFbFullKey3(String fbFullKey3) {
        this.fbFullKey3 = fbFullKey3;
    }

    public String getFbNativeKey3() {
        return fbNativeKey3;
    }

    public void setFbNativeKey3(String fbNativeKey3) {
        this.fbNativeKey3 = fbNativeKey3;
    }

    public String getFbBannerKey3() {
        return fbBannerKey3;
    }

    public void setFbBannerKey3(String fbBannerKey3) {
        this.fbBannerKey3 = fbBannerKey3;
    }

    public String getFbFullKey4() {
        return fbFullKey4;
    }

    public void setFbFullKey4(String fbFullKey4) {
        this.fbFullKey4 = fbFullKey4;
    }

    public String getFbNativeKey4() {
        return fbNativeKey4;
    }

    public void setFbNativeKey4(String fbNativeKey4) {
        this.fbNativeKey4 = fbNativeKey4;
    }

    public String getFbBannerKey4() {
        return fbBannerKey4;
    }

    public void setFbBannerKey4(String fbBannerKey4) {
        this.fbBannerKey4 = fbBannerKey4;
    }

    public String getFbFullKey5() {
        return fbFullKey5;
    }

    public void setFbFullKey5(String fbFullKey5) {
        this.fbFullKey5 = fbFullKey5;
    }

    public String getFbNativeKey5() {
        return fbNativeKey5;
    }

    public void setFbNativeKey5(String fbNativeKey5) {
        this.fbNativeKey5 = fbNativeKey5;
    }

    public String getFbBannerKey5() {
        return fbBannerKey5;
    }

    public void setFbBannerKey5(String fbBannerKey5) {
        this.fbBannerKey5 = fbBannerKey5;
    }

    public String getFbFullKey6() {
        return fbFullKey6;
    }

    public void setFbFullKey6(String fbFullKey6) {
        this.fbFullKey6 = fbFullKey6;
    }

    public String getFbNativeKey6() {
        return fbNativeKey6;
    }

    public void setFbNativeKey6(String fbNativeKey6) {
        this.fbNativeKey6 = fbNativeKey6;
    }

    public String getFbBannerKey6() {
        return fbBannerKey6;
    }

    public void setFbBannerKey6(String fbBannerKey6) {
        this.fbBannerKey6 = fbBannerKey6;
    }

    public String getFbFullKey7() {
        return fbFullKey7;
    }

    public void setFbFullKey7(String fbFullKey7) {
        this.fbFullKey7 = fbFullKey7;
    }

    public String getFbNativeKey7() {
        return fbNativeKey7;
    }

    public void setFbNativeKey7(String fbNativeKey7) {
        this.fbNativeKey7 = fbNativeKey7;
    }

    public String getFbBannerKey7() {
        return fbBannerKey7;
    }

    public void setFbBannerKey7(String fbBannerKey7) {
        this.fbBannerKey7 = fbBannerKey7;
    }

    public String getFbFullKey8() {
        return fbFullKey8;
    }

    public void setFbFullKey8(String fbFullKey8) {
        this.fbFullKey8 = fbFullKey8;
    }

    public String getFbNativeKey8() {
        return fbNativeKey8;
    }

    public void setFbNativeKey8(String fbNativeKey8) {
        this.fbNativeKey8 = fbNativeKey8;
    }

    public String getFbBannerKey8() {
        return fbBannerKey8;
    }

    public void setFbBannerKey8(String fbBannerKey8) {
        this.fbBannerKey8 = fbBannerKey8;
    }

    public String getFbFullKey9() {
        return fbFullKey9;
    }

    public void setFbFullKey9(String fbFullKey9) {
        this.fbFullKey9 = fbFullKey9;
    }

    public String getFbNativeKey9() {
        return fbNativeKey9;
    }

    public void setFbNativeKey9(String fbNativeKey9) {
        this.fbNativeKey9 = fbNativeKey9;
    }

    public String getFbBannerKey9() {
        return fbBannerKey9;
    }

    public void setFbBannerKey9(String fbBannerKey9) {
        this.fbBannerKey9 = fbBannerKey9;
    }

    /**
     * Set 10 is the last set with a getter and setter for all three keys.
     */
    public String getFbFullKey10() {
        return fbFullKey10;
    }

    public void setFbFullKey10(String fbFullKey10) {
        this.fbFullKey10 = fbFullKey10;
    }

    public String getFbNativeKey10() {
        return fbNativeKey10;
    }

    public void setFbNativeKey10(String fbNativeKey10) {
        this.fbNativeKey10 = fbNativeKey10;
    }

    public String getFbBannerKey10() {
        return fbBannerKey10;
    }

    public void setFbBannerKey10(String fbBannerKey10) {
        this.fbBannerKey10 = fbBannerKey10;
    }

    /**
     * For set 11, this setter and the banner-key getter and setter below are the only accessors;
     * fbFullKey11 is read and written only through the field or the constructor.
     */
    public void setFbNativeKey11(String fbNativeKey11) {
        this.fbNativeKey11 = fbNativeKey11;
    }

    public String getFbBannerKey11() {
        return fbBannerKey11;
    }

    public void setFbBannerKey11(String fbBannerKey11) {
        this.fbBannerKey11 = fbBannerKey11;
    }

    /**
     * Set 12 has the same accessors as set 11: this native-key setter plus the banner-key getter
     * and setter.
     */
    public void setFbNativeKey12(String fbNativeKey12) {
        this.fbNativeKey12 = fbNativeKey12;
    }

    /**
     * Returns whatever was last stored in fbBannerKey12 by the constructor, its setter or direct
     * field access, or null if nothing was.
     */
    public String getFbBannerKey12() {
        return fbBannerKey12;
    }

    public void setFbBannerKey12(String fbBannerKey12) {
        this.fbBannerKey12 = fbBannerKey12;
    }
}
