package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat filters: a red one shows its label in dark red, a green one in green.
 */
public class FilterList {

    public static List<ChatFilterEntry> redFilters = new ArrayList<>();
    public static List<ChatFilterEntry> greenFilters = new ArrayList<>();
}
