package unnamed;

/**
 * A text to match and what to show instead. The chat reads it as pattern and label, the name tags
 * as match and replacement.
 */
public class ChatFilterEntry {

    private final String pattern;
    private final String label;

    public ChatFilterEntry(String pattern, String label) {
        this.pattern = pattern;
        this.label = label;
    }

    public String getPattern() {
        return pattern;
    }

    public String getLabel() {
        return label;
    }

    public String getMatch() {
        return pattern;
    }

    public String getReplacement() {
        return label;
    }
}
