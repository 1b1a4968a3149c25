/*
 * Holds integer resource identifiers for a button's default corner radius, its padding on each of
 * the four sides, and its shadow height.
 */
package c.a.a;

public final class b_2 {
    public static final int fbutton_default_conner_radius = 2131100445;
    public static final int fbutton_default_padding_bottom = 2131100446;
    public static final int fbutton_default_padding_left = 2131100447;
    public static final int fbutton_default_padding_right = 2131100448;
    public static final int fbutton_default_padding_top = 2131100449;
    public static final int fbutton_default_shadow_height = 2131100450;
}
