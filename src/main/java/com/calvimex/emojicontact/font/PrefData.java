package com.calvimex.emojicontact.font;

import com.calvimex.emojicontact.ImageUploadInfo;

/**
 * App-wide settings shared by every screen. referClass holds the ad placement keys that the ad
 * calls read; it is never null.
 */
public class PrefData {
    private static PrefData instance;

    public ImageUploadInfo referClass = new ImageUploadInfo();

    public static synchronized PrefData getInstance() {
        if (instance == null) {
            instance = new PrefData();
        }
        return instance;
    }
}
