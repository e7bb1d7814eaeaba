package unnamed;

public class ColorStripper {

    /** Removes each section sign and the character after it. */
    public static String stripColors(String s) {
        return s.replaceAll("\u00a7.", "");
    }
}
