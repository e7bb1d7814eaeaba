package unnamed;

/**
 * Stands in for the game's chat line: the tick it was made at, its text and its id.
 */
public class ChatLine {

    private final int createdTick;
    private final String text;
    private final int id;

    public ChatLine(int createdTick, String text, int id) {
        this.createdTick = createdTick;
        this.text = text;
        this.id = id;
    }

    public int getCreatedTick() {
        return createdTick;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
