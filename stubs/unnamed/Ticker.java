package unnamed;

/**
 * Stands in for the game's timer: 20 ticks a second, counted when the frame loop calls update().
 */
public class Ticker {

    private final long start = System.nanoTime();
    public int ticks;

    public void update() {
        ticks = (int) ((System.nanoTime() - start) / 50_000_000L);
    }

    public int getTicks() {
        return ticks;
    }
}
