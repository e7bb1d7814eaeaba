package unnamed;

import org.lwjgl.glfw.GLFW;

/**
 * Draws a player's held item and armour above its name tag.
 */
public class ArmorFeature extends Module {

    public ArmorFeature() {
        super("Armor", GLFW.GLFW_KEY_B);
    }
}
