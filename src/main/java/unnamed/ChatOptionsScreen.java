/*
 * Builds a chat settings screen: a two-column grid of chat option buttons, a subtitle row, a
 * second grid for the remaining options and a done button. Pressing done saves the settings and
 * returns to the parent screen. init lays out the buttons and records the subtitle's y in
 * nextButtonY, which drawScreen reads, so init must run before drawScreen. Each option gets a
 * ToggleOptionButton or a SliderOptionButton by its isToggle flag, and both read their state from
 * the shared OptionsStore.
 */
package unnamed;

public class ChatOptionsScreen extends OptionsSubScreen {

	private static final GameOption[] chatOptions = new GameOption[] {
			GameOption.CHAT_VISIBILITY,
			GameOption.CHAT_COLOR,
			GameOption.CHAT_LINKS,
			GameOption.CHAT_OPACITY,
			GameOption.CHAT_LINKS_PROMPT,
			GameOption.CHAT_SCALE,
			GameOption.CHAT_HEIGHT_FOCUSED,
			GameOption.CHAT_HEIGHT_UNFOCUSED,
			GameOption.CHAT_WIDTH
	};
	private static final GameOption[] otherOptions = new GameOption[] {
			GameOption.SHOW_CAPE
	};
	private final OptionsSubScreen parentScreen;
	private final OptionsStore gameSettings;
	private String title;
	private String subtitle;
	private int nextButtonY;

	public ChatOptionsScreen(OptionsSubScreen screen, OptionsStore options) {
		this.parentScreen = screen;
		this.gameSettings = options;
	}

	@Override
	public void init() {
		int i = 0;

		this.title = Translator.format("options.chat.title");
		this.subtitle = Translator.format("options.multiplayer.title");
		for (GameOption gameoption : chatOptions) {
			if (gameoption.isToggle()) {
				// Slot index i maps to column i % 2 (0 or 160 pixels right of width/2 - 155) and
				// row i >> 1 (24 pixels each); e.g. i = 3 lands in the right column of the second
				// row.
				this.buttonList.add(new ToggleOptionButton(gameoption.getDisplayName(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), gameoption, this.gameSettings.getValue(gameoption), this.gameSettings.isEnabled(gameoption)));
			} else {
				this.buttonList.add(new SliderOptionButton(gameoption.getDisplayName(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), gameoption, this.gameSettings.getValue(gameoption)));
			}

			++i;
		}

		// An odd count is rounded up so the next content starts on a fresh row; with the nine chat
		// options i goes from 9 to 10, putting the subtitle at row 5.
		if (i % 2 == 1) {
			++i;
		}

		this.nextButtonY = this.height / 6 + 24 * (i >> 1);
		// Skipping two slots leaves the subtitle row empty, so the other options start at row 6.
		i += 2;

		for (GameOption gameoption1 : otherOptions) {
			if (gameoption1.isToggle()) {
				this.buttonList.add(new ToggleOptionButton(gameoption1.getDisplayName(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), gameoption1, this.gameSettings.getValue(gameoption1), this.gameSettings.isEnabled(gameoption1)));
			} else {
				this.buttonList.add(new SliderOptionButton(gameoption1.getDisplayName(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), gameoption1, this.gameSettings.getValue(gameoption1)));
			}

			++i;
		}

		this.buttonList.add(new OptionButton(200, this.width / 2 - 100, this.height / 6 + 168, Translator.format("gui.done")));
	}

	@Override
	protected void actionPerformed(OptionButton button) {
		if (!button.enabled) {
			return;
		}

		// Ids below 100 mark option buttons; the option steps by one and its label is reread from
		// the store.
		if (button.id < 100 && button instanceof SliderOptionButton) {
			this.gameSettings.cycleOption(((SliderOptionButton) button).getOption(), 1);
			button.displayString = this.gameSettings.getValue(GameOption.fromId(button.id));
		}

		if (button.id == 200) {
			this.client.settings.save();
			this.client.displayGuiScreen(this.parentScreen);
		}
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		this.drawDefaultBackground();
		this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 20, 16777215);
		this.drawCenteredString(this.fontRenderer, this.subtitle, this.width / 2, this.nextButtonY + 7, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}
