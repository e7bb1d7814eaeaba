package unnamed;

/**
 * Stands in for the game's item renderer, which ItemStackRenderer is handed; it holds nothing.
 */
public class RenderItem {
}
