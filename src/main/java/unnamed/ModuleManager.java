package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client's modules, one of each class.
 */
public class ModuleManager {

    private static final Map<Class<? extends Module>, Module> modules = new LinkedHashMap<>();

    /** Replaces a module of the same class that was registered before. */
    public static void register(Module module) {
        modules.put(module.getClass(), module);
    }

    public static <T extends Module> T getModule(Class<T> type) {
        return type.cast(modules.get(type));
    }

    /** Toggles each module bound to the key. */
    public static void keyPressed(int key) {
        for (Module module : modules.values()) {
            if (module.getKeyCode() == key) {
                module.toggle();
                System.out.println(module.getName() + (module.isEnabled() ? " on" : " off"));
            }
        }
    }
}
