package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** One hidden game window for all tests, started as the example starts it, with a font that records what it draws. */
final class TestGame {

    record Drawn(String text, float x, float y, int colour, float worldY) {
    }

    static final List<Drawn> drawn = new ArrayList<>();
    static GameClient client;
    static File dir;

    /** The client, reset to a new player at the origin, default settings, no screen and no client file. */
    static GameClient start() throws IOException {
        if (client == null) {
            dir = Files.createTempDirectory("game").toFile();
            client = new GameClient(dir, 854, 480, false);
            client.fontRenderer = new FontRenderer() {
                @Override
                public int drawString(String text, float x, float y, int colour) {
                    record(text, x, y, colour);
                    return super.drawString(text, x, y, colour);
                }

                @Override
                public int drawStringWithShadow(String text, float x, float y, int colour) {
                    record(text, x, y, colour);
                    return super.drawStringWithShadow(text, x, y, colour);
                }
            };
            ClientCore.start(client);
        }
        for (Class<? extends Module> type : List.of(ChatModule.class, NameTagsFeature.class, ArmorFeature.class)) {
            enable(type, false);
        }
        ChatState.locked = ChatState.hidden = ClientCore.ircMode = false;
        ClientCore.ircLines.clear();
        client.settings = new OptionsStore(new File(dir, "options.txt"));
        client.displayGuiScreen(null);
        client.hud.activeCount = 0;
        client.debugOverlay.shown = false;
        client.ticker.ticks = 0;
        client.hud.chat.clear();
        client.hud.chat.resetScroll();
        client.hud.chat.offsetX = client.hud.chat.offsetY = 0;
        config();
        client.thePlayer = new EntityPlayer("Me", UUID.randomUUID());
        client.cameraEntity = client.renderManager.renderViewEntity = client.thePlayer;
        // With no view transform the camera looks along -z: yaw 180, so labels turn toward it.
        client.renderManager.playerViewY = 180;
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glClearColor(0, 0, 0, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        drawn.clear();
        return client;
    }

    private static void record(String text, float x, float y, int colour) {
        float[] matrix = new float[16];
        GL11.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, matrix);
        drawn.add(new Drawn(text, x, y, colour, matrix[13]));
    }

    static void enable(Class<? extends Module> type, boolean on) {
        if (ModuleManager.getModule(type).isEnabled() != on) {
            ModuleManager.getModule(type).toggle();
        }
    }

    /** Writes the client's file (none for no lines) and reads it again. */
    static void config(String... lines) throws IOException {
        File file = new File(dir, ClientCore.CONFIG_FILE);
        file.delete();
        if (lines.length > 0) {
            Files.write(file.toPath(), List.of(lines));
        }
        ClientCore.refreshFilters();
    }

    static List<String> texts() {
        return drawn.stream().map(Drawn::text).toList();
    }

    /** The RGB of a window pixel, counted from the bottom left. */
    static int pixel(int x, int y) {
        ByteBuffer rgb = BufferUtils.createByteBuffer(3);
        GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
        return (rgb.get(0) & 255) << 16 | (rgb.get(1) & 255) << 8 | rgb.get(2) & 255;
    }
}
