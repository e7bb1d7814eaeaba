package unnamed;

/**
 * Stands in for the game's static access to the running client and the client's relations.
 */
public class Minecraft {

    public static Relations getRelations() {
        return ClientCore.relations;
    }

    public static GameClient getRenderContext() {
        return GameClient.getInstance();
    }
}
