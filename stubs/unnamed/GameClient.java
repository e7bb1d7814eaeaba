package unnamed;

import java.io.File;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game: the running client with its window, GL context, settings, font, HUD
 * and open screen.
 */
public class GameClient {

    private static GameClient instance;

    public final long window;
    public final File gameDir;
    public OptionsStore settings;
    /** The window's width in pixels, as ChatLayout takes it. */
    public final int scaledResolution;
    public final int displayHeight;
    public FontRenderer fontRenderer = new FontRenderer();
    public final Ticker ticker = new Ticker();
    public final DebugOverlay debugOverlay = new DebugOverlay();
    public final TextureManager textureManager = new TextureManager();
    public final RenderItem renderItem = new RenderItem();
    public final RenderManager renderManager = new RenderManager();
    public final Hud hud;
    public OptionsSubScreen currentScreen;
    public EntityPlayer thePlayer;
    public Entity cameraEntity;

    /** Opens the window (hidden when not visible) and makes its GL context current. */
    public GameClient(File gameDir, int width, int height, boolean visible) {
        instance = this;
        this.gameDir = gameDir;
        this.scaledResolution = width;
        this.displayHeight = height;
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is there a display?");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, visible ? GLFW.GLFW_TRUE : GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        window = GLFW.glfwCreateWindow(width, height, "Chat client", 0, 0);
        if (window == 0) {
            throw new IllegalStateException("The window could not be opened");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        settings = new OptionsStore(new File(gameDir, "options.txt"));
        renderManager.addRenderer(EntityPlayer.class, new PlayerRenderer());
        hud = new Hud(this);
    }

    public static GameClient getInstance() {
        return instance;
    }

    public static boolean canRenderNames() {
        return instance != null && instance.thePlayer != null;
    }

    /** Sets the screen up at the scaled size; null closes it. */
    public void displayGuiScreen(OptionsSubScreen screen) {
        currentScreen = screen;
        if (screen != null) {
            ChatLayout layout = new ChatLayout(settings, scaledResolution, displayHeight);
            screen.client = this;
            screen.fontRenderer = fontRenderer;
            screen.width = scaledResolution / layout.getLineHeight();
            screen.height = layout.getBaseY();
            screen.buttonList.clear();
            screen.init();
        }
    }

    /** The 2D projection of the HUD and the screens, in scaled units. */
    public void setupOverlayRendering() {
        ChatLayout layout = new ChatLayout(settings, scaledResolution, displayHeight);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, scaledResolution / layout.getLineHeight(), layout.getBaseY(), 0, -1000, 1000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_LIGHTING);
    }
}
