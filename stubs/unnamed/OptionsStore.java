package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stands in for the game's settings: the chat's, the links and cape switches, saved to a file.
 */
public class OptionsStore {

    private static final String[] VISIBILITY = {"Shown", "Commands Only", "Hidden"};

    /** 0 shown, 1 commands only, 2 hidden. */
    public int chatVisibility;
    public boolean chatColors = true;
    public boolean chatLinks = true;
    public boolean chatLinksPrompt = true;
    public boolean showCape = true;
    public float chatOpacity = 1.0F;
    public float chatScale = 1.0F;
    public float chatWidth = 1.0F;
    public float chatHeightFocused = 1.0F;
    public float chatHeightUnfocused = 0.5F;
    private final File file;

    public OptionsStore(File file) {
        // This stub never reads the file, so every setting starts at its field default, whereas
        // the game's settings load their file when they are built.
        this.file = file;
    }

    /** The button label, such as "Opacity: 100%". */
    public String getValue(GameOption option) {
        String value = option.isToggle() ? (isEnabled(option) ? "ON" : "OFF")
                : option == GameOption.CHAT_VISIBILITY ? VISIBILITY[chatVisibility]
                : Math.round(getFloat(option) * 100) + "%";
        return option.getDisplayName() + ": " + value;
    }

    public boolean isEnabled(GameOption option) {
        return switch (option) {
            case CHAT_COLOR -> chatColors;
            case CHAT_LINKS -> chatLinks;
            case CHAT_LINKS_PROMPT -> chatLinksPrompt;
            case SHOW_CAPE -> showCape;
            default -> false;
        };
    }

    private float getFloat(GameOption option) {
        return switch (option) {
            case CHAT_OPACITY -> chatOpacity;
            case CHAT_SCALE -> chatScale;
            case CHAT_WIDTH -> chatWidth;
            case CHAT_HEIGHT_FOCUSED -> chatHeightFocused;
            case CHAT_HEIGHT_UNFOCUSED -> chatHeightUnfocused;
            default -> chatVisibility;
        };
    }

    /** Switches flip, visibility steps 0-1-2-0, a float steps by a tenth and wraps to 0 past 1. */
    public void cycleOption(GameOption option, int steps) {
        switch (option) {
            case CHAT_COLOR -> chatColors = !chatColors;
            case CHAT_LINKS -> chatLinks = !chatLinks;
            case CHAT_LINKS_PROMPT -> chatLinksPrompt = !chatLinksPrompt;
            case SHOW_CAPE -> showCape = !showCape;
            case CHAT_VISIBILITY -> chatVisibility = (chatVisibility + steps) % 3;
            case CHAT_OPACITY -> chatOpacity = step(chatOpacity, steps);
            case CHAT_SCALE -> chatScale = step(chatScale, steps);
            case CHAT_WIDTH -> chatWidth = step(chatWidth, steps);
            case CHAT_HEIGHT_FOCUSED -> chatHeightFocused = step(chatHeightFocused, steps);
            case CHAT_HEIGHT_UNFOCUSED -> chatHeightUnfocused = step(chatHeightUnfocused, steps);
        }
        if (!option.isToggle() && GameClient.getInstance() != null) {
            GameClient.getInstance().hud.chat.refresh();
        }
    }

    private static float step(float value, int steps) {
        // Float options are stepped here in tenths and wrap, whereas the game sets them with
        // sliders to any value in 0..1; from 1.0, one step gives 11 / 10 = 1.1, which wraps to 0.
        value = Math.round(value * 10 + steps) / 10.0F;
        return value > 1.0F ? 0.0F : value;
    }

    /** Writes one OPTION:value line each. */
    public void save() {
        StringBuilder out = new StringBuilder();
        for (GameOption option : GameOption.values()) {
            String value = option.isToggle() ? String.valueOf(isEnabled(option))
                    : option == GameOption.CHAT_VISIBILITY ? String.valueOf(chatVisibility) : String.valueOf(getFloat(option));
            out.append(option.name()).append(':').append(value).append('\n');
        }
        try {
            Files.writeString(file.toPath(), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
