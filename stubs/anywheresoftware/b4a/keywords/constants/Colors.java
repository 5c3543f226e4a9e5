// Stand-in for the B4A Colors constants: ARGB colour values.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000, DarkGray = 0xFF444444, Transparent = 0, White = 0xFFFFFFFF;

    public static int RGB(int r, int g, int b) { return 0xFF000000 | (r << 16) | (g << 8) | b; }
}
