package unnamed;

/**
 * Stands in for the game's on/off button: 150 x 20, its id the option's. A press flips the setting
 * behind it and relabels the button.
 */
public class ToggleOptionButton extends OptionButton {

    private final GameOption option;

    public ToggleOptionButton(String name, int x, int y, GameOption option, String value, boolean on) {
        super(option.ordinal(), x, y, 150, value);
        this.option = option;
    }

    @Override
    public boolean mousePressed(int mouseX, int mouseY) {
        if (!super.mousePressed(mouseX, mouseY)) {
            return false;
        }
        OptionsStore settings = GameClient.getInstance().settings;
        settings.cycleOption(option, 1);
        displayString = settings.getValue(option);
        return true;
    }
}
