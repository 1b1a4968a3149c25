package com.calvimex.emojicontact.emoji;

/**
 * The emoji that ContactEdit offers, by category. Each emoji is one code point above U+FFFF, so it
 * takes two chars (a surrogate pair), the unit that EmojiHelper counts and erase removes.
 */
public class EmojiData {
    private static final String[] NAMES = {"Smileys", "Animals", "Food", "Activities", "Travel", "Objects"};
    private static final String[][] EMOJI = {
            {"😀", "😃", "😄", "😁", "😆", "😅", "😂", "😊", "😇", "😉", "😍", "😘", "😎", "😜", "😢", "😡"},
            {"🐶", "🐱", "🐭", "🐹", "🐰", "🐻", "🐼", "🐨", "🐯", "🐮", "🐷", "🐸", "🐵", "🐔", "🐧", "🐢"},
            {"🍏", "🍎", "🍐", "🍊", "🍋", "🍌", "🍉", "🍇", "🍓", "🍒", "🍑", "🍍", "🍅", "🍆", "🍕", "🍔"},
            {"🏀", "🏈", "🎾", "🎱", "🏆", "🎯", "🎮", "🎲", "🎸", "🎹", "🎺", "🎻", "🎤", "🎧", "🎨", "🎬"},
            {"🚗", "🚕", "🚙", "🚌", "🚓", "🚑", "🚒", "🚲", "🚀", "🚁", "🚢", "🚂", "🏠", "🏢", "🏰", "🗼"},
            {"💡", "💎", "💰", "💻", "📱", "📷", "📚", "📌", "🔑", "🔒", "🔔", "🎁", "🎈", "💌", "💖", "💯"}};

    public int size = NAMES.length;

    public String[] getEmoji(int i) {
        return EMOJI[i];
    }

    public String getName(int i) {
        return NAMES[i];
    }
}
