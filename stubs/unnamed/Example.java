package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game: opens the window, starts the client, puts a second player in front of
 * the camera and draws the world, the HUD with the chat and the open screen each frame. T opens
 * the chat screen, O the chat options, Esc closes a screen; other keys go to the client's modules.
 * Each line on standard input arrives in the chat.
 */
public class Example {

    public static void main(String[] args) {
        GameClient client = new GameClient(new File("."), 854, 480, true);
        ClientCore.start(client);
        EntityPlayer self = new EntityPlayer("You", UUID.randomUUID());
        client.thePlayer = self;
        client.cameraEntity = self;
        client.renderManager.renderViewEntity = self;
        EntityPlayer other = new EntityPlayer("Bob", UUID.fromString("00000000-0000-0000-0000-00000000b0b0"));
        // The view here starts at the player's feet rather than at eye height as in the game, so
        // the second player is lowered by 1.62 instead.
        other.posY = -1.62;
        other.posZ = 4;
        other.renderYawOffset = other.prevRenderYawOffset = other.rotationYawHead = other.prevRotationYawHead = 180;
        other.targeted = true;
        other.fragmentCount = 3;
        other.inventory.currentItem = new ItemStack(1, false);
        other.inventory.armorInventory[3] = new ItemStack(1, true);
        other.inventory.armorInventory[1] = new ItemStack(1, false);
        client.hud.chat.addFormattedMessage("multiplayer.player.joined", other.getName());

        Queue<String> input = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(input::add));
        reader.setDaemon(true);
        reader.start();
        int scale = new ChatLayout(client.settings, client.scaledResolution, client.displayHeight).getLineHeight();
        double[] mouse = new double[2];
        // No key reaches an open screen here, and T or O replaces even the chat screen; the game
        // passes typed keys to the open screen.
        GLFW.glfwSetKeyCallback(client.window, (window, key, scancode, action, mods) -> {
            if (action != GLFW.GLFW_PRESS) {
                return;
            }
            if (key == GLFW.GLFW_KEY_T) {
                client.displayGuiScreen(new IrcChatScreen());
            } else if (key == GLFW.GLFW_KEY_O) {
                client.displayGuiScreen(new ChatOptionsScreen(client.currentScreen, client.settings));
            } else if (key == GLFW.GLFW_KEY_ESCAPE) {
                client.displayGuiScreen(null);
            } else if (client.currentScreen == null) {
                ModuleManager.keyPressed(key);
            }
        });
        GLFW.glfwSetCursorPosCallback(client.window, (window, x, y) -> {
            mouse[0] = x / scale;
            mouse[1] = y / scale;
            if (client.currentScreen != null) {
                client.currentScreen.mouseMoved((int) mouse[0], (int) mouse[1]);
            }
        });
        GLFW.glfwSetMouseButtonCallback(client.window, (window, button, action, mods) -> {
            if (client.currentScreen != null && action == GLFW.GLFW_PRESS) {
                client.currentScreen.mouseClicked((int) mouse[0], (int) mouse[1], button);
            } else if (client.currentScreen != null && action == GLFW.GLFW_RELEASE) {
                client.currentScreen.mouseReleased((int) mouse[0], (int) mouse[1], button);
            }
        });
        GLFW.glfwSetScrollCallback(client.window, (window, dx, dy) -> {
            if (client.currentScreen != null && dy != 0) {
                client.currentScreen.mouseScrolled(dy > 0 ? 1 : -1);
            }
        });

        while (!GLFW.glfwWindowShouldClose(client.window)) {
            client.ticker.update();
            for (String line; (line = input.poll()) != null; ) {
                client.hud.chat.addMessage(line);
            }
            GL11.glClearColor(0.45F, 0.65F, 0.95F, 1.0F);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            double top = 0.05 * Math.tan(Math.toRadians(35));
            GL11.glFrustum(-top * 854 / 480, top * 854 / 480, -top, top, 0.05, 100);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            RenderHelper.enableStandardItemLighting();
            GL11.glRotatef(180, 0, 1, 0);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glColor4f(1, 1, 1, 1);
            // Partial ticks are always 0 here, where the game passes the fraction of the current
            // tick already elapsed.
            client.renderManager.renderEntityWithPosition(other, other.posX - self.posX, other.posY - self.posY, other.posZ - self.posZ, 0, 0);
            client.setupOverlayRendering();
            client.hud.render();
            if (client.currentScreen != null) {
                client.currentScreen.drawScreen((int) mouse[0], (int) mouse[1], 0);
            }
            GLFW.glfwSwapBuffers(client.window);
            GLFW.glfwPollEvents();
        }
        GLFW.glfwTerminate();
    }
}
