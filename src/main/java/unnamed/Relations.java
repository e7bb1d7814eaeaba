/*
 * Holds the name-tag filters and the friend and enemy UUID sets. ClientCore.refreshFilters clears
 * and refills all four from the client file, and the two lookups answer by set membership.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Friends, enemies and the filters applied to name tags.
 */
public class Relations {

    public final List<ChatFilterEntry> colorFilters = new ArrayList<>();
    public final List<ChatFilterEntry> nameFilters = new ArrayList<>();
    final Set<UUID> friends = new HashSet<>();
    final Set<UUID> enemies = new HashSet<>();

    public boolean isFriend(UUID id) {
        return friends.contains(id);
    }

    public boolean isEnemy(UUID id) {
        return enemies.contains(id);
    }
}
