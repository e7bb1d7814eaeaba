package unnamed;

import org.lwjgl.glfw.GLFW;

/**
 * Name tags at any distance, with the distance added and a targeted entity's name in red.
 */
public class NameTagsFeature extends Module {

    public NameTagsFeature() {
        super("NameTags", GLFW.GLFW_KEY_N);
    }
}
