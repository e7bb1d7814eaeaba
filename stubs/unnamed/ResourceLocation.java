package unnamed;

/**
 * Stands in for the game's resource path.
 */
public class ResourceLocation {

    public final String path;

    public ResourceLocation(String path) {
        this.path = path;
    }
}
