package unnamed;

import org.lwjgl.glfw.GLFW;

/**
 * The client's chat: its own frame and font instead of the plain chat, and no fading.
 */
public class ChatModule extends Module {

    public ChatModule() {
        super("Chat", GLFW.GLFW_KEY_C);
    }
}
