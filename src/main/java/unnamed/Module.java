package unnamed;

/**
 * Base of the client's modules: a name, the key that toggles it, and whether it is on. Off at start.
 */
public class Module {

    private final String name;
    private final int keyCode;
    private boolean enabled;

    public Module(String name, int keyCode) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggle() {
        enabled = !enabled;
    }
}
