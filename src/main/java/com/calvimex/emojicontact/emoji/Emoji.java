/*
 * Holds one named emoji category, an array of emoji strings that fills one pager page's grid.
 */
package com.calvimex.emojicontact.emoji;

public class Emoji {
    private   String [] emoji;
    private String name;

    public Emoji(String[] emoji, String name) {
        this.emoji = emoji;
        this.name = name;
    }

    public String[] getEmoji() {
        return emoji;
    }

    public String getName() {
        return name;
    }
}
