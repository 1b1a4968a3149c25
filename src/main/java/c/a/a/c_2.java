/*
 * Holds a styleable attribute array for a button, plus the index of each attribute within it:
 * color, corner radius, shadow color, shadow toggle and shadow height.
 */
package c.a.a;

public final class c_2 {
    public static final int FButton_buttonColor = 0;
    public static final int FButton_cornerRadius = 1;
    public static final int FButton_shadowColor = 2;
    public static final int FButton_shadowEnabled = 3;
    public static final int FButton_shadowHeight = 4;
    public static final int[] FButton = new int[]{2130903123, 2130903210, 2130903467, 2130903468, 2130903469};
}
