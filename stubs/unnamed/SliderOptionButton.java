package unnamed;

/**
 * Stands in for the game's slider: 150 x 20, its id the option's; the screen cycles it on a click.
 */
public class SliderOptionButton extends OptionButton {

    private final GameOption option;

    public SliderOptionButton(String name, int x, int y, GameOption option, String value) {
        super(option.ordinal(), x, y, 150, value);
        this.option = option;
    }

    public GameOption getOption() {
        return option;
    }
}
