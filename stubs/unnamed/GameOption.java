package unnamed;

/**
 * Stands in for the game's options that the chat options screen lists; the id is the ordinal.
 */
public enum GameOption {
    CHAT_VISIBILITY("Chat", false),
    CHAT_COLOR("Colors", true),
    CHAT_LINKS("Web Links", true),
    CHAT_OPACITY("Opacity", false),
    CHAT_LINKS_PROMPT("Prompt on Links", true),
    CHAT_SCALE("Scale", false),
    CHAT_WIDTH("Width", false),
    CHAT_HEIGHT_FOCUSED("Focused Height", false),
    CHAT_HEIGHT_UNFOCUSED("Unfocused Height", false),
    SHOW_CAPE("Cape", true);

    private final String displayName;
    private final boolean toggle;

    GameOption(String displayName, boolean toggle) {
        this.displayName = displayName;
        this.toggle = toggle;
    }

    public boolean isToggle() {
        return toggle;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static GameOption fromId(int id) {
        // An id out of range throws here; the game's lookup returns null.
        return values()[id];
    }
}
