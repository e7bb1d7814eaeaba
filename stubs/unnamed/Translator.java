package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stands in for the game's translations: a small lang file with the keys the code uses.
 */
public class Translator {

    private static final Properties LANG = new Properties();

    static {
        try (InputStream in = Translator.class.getResourceAsStream("/lang/en_US.lang")) {
            LANG.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The text for the key, or the key itself. */
    public static String format(String key) {
        return LANG.getProperty(key, key);
    }
}
