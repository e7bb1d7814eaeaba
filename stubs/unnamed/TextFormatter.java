package unnamed;

/**
 * Stands in for the game's formatted translations: the key's text with the args put in.
 */
public class TextFormatter {

    private static final TextFormatter INSTANCE = new TextFormatter();

    public static TextFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String key, Object... args) {
        return String.format(Translator.format(key), args);
    }
}
