package unnamed;

/**
 * Stands in for the game's debug overlay: only whether it is shown.
 */
public class DebugOverlay {

    public boolean shown;

    public boolean isShown() {
        return shown;
    }
}
