package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.lwjgl.opengl.GL11;

/**
 * The client's state. Its lists come from one text file in the game's folder, one entry a line:
 * highlight WORD, dev NAME, alert NAME, red MATCH LABEL, green MATCH LABEL, tag MATCH REPLACEMENT,
 * name MATCH REPLACEMENT, friend UUID, enemy UUID.
 */
public class ClientCore {

    public static final String CONFIG_FILE = "client.txt";

    public static boolean ircMode;
    public static List<ChatLine> ircLines = new ArrayList<>();
    public static List<String> highlightWords = new ArrayList<>();
    public static List<String> devNames = new ArrayList<>();
    public static List<String> alertNames = new ArrayList<>();
    public static FontRenderer fontRenderer;
    public static final Relations relations = new Relations();
    private static File configFile;

    /** Registers the modules, takes the game's font and loads the lists. */
    public static void start(GameClient client) {
        ModuleManager.register(new ChatModule());
        ModuleManager.register(new NameTagsFeature());
        ModuleManager.register(new ArmorFeature());
        fontRenderer = client.fontRenderer;
        configFile = new File(client.gameDir, CONFIG_FILE);
        refreshFilters();
    }

    /** Reads the file again into the lists; a missing file leaves them empty. */
    public static void refreshFilters() {
        List<List<?>> lists = List.of(highlightWords, devNames, alertNames, FilterList.redFilters, FilterList.greenFilters,
                relations.colorFilters, relations.nameFilters);
        lists.forEach(List::clear);
        relations.friends.clear();
        relations.enemies.clear();
        List<String> lines;
        try {
            lines = configFile.isFile() ? Files.readAllLines(configFile.toPath()) : List.of();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        for (String line : lines) {
            String[] words = line.trim().split(" +");
            if (words.length < 2) {
                continue;
            }
            String arg = words[1];
            ChatFilterEntry filter = new ChatFilterEntry(arg, words.length > 2 ? words[2] : "");
            switch (words[0]) {
                case "highlight" -> highlightWords.add(arg);
                case "dev" -> devNames.add(arg);
                case "alert" -> alertNames.add(arg);
                case "red" -> FilterList.redFilters.add(filter);
                case "green" -> FilterList.greenFilters.add(filter);
                case "tag" -> relations.colorFilters.add(filter);
                case "name" -> relations.nameFilters.add(filter);
                case "friend" -> relations.friends.add(UUID.fromString(arg));
                case "enemy" -> relations.enemies.add(UUID.fromString(arg));
                default -> { }
            }
        }
    }

    /** The GL state the client's chat text is drawn with. */
    public static void prepareChatRender() {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
