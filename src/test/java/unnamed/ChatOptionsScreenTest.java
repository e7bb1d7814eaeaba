/*
 * Tests ChatOptionsScreen on a freshly started test game. open puts the options over whatever
 * screen is current, and click presses a button by its grid place and returns its new label. The
 * tests cover the two-column layout, how sliders and toggles change the settings, Done saving and
 * returning to the parent screen, and the chat overlay following the changed values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** At 854 x 480 the scaled screen is 427 x 240: columns at x 58 and 218, rows from y 40, 24 apart. */
class ChatOptionsScreenTest {

    private GameClient client;

    @BeforeEach
    void start() throws IOException {
        client = TestGame.start();
    }

    /** Opens the options as O does in the example, over the open screen. */
    private ChatOptionsScreen open() {
        // The options screen is given the current screen as its parent, which is why Done can
        // return to it later.
        client.displayGuiScreen(new ChatOptionsScreen(client.currentScreen, client.settings));
        return (ChatOptionsScreen) client.currentScreen;
    }

    private String click(int column, int row) {
        // The press lands 2 to the right of and 5 below the button's corner at 58 + column * 160,
        // 40 + row * 24. The label is read from index row * 2 + column, matching the two-per-row
        // order. For example, click(1, 1) presses (220, 69) on button 3, opacity.
        client.currentScreen.mouseClicked(60 + column * 160, 45 + row * 24, 0);
        return client.currentScreen.buttonList.get(row * 2 + column).displayString;
    }

    @Test
    void optionsAreLaidOutInTwoColumnsWithTheirValues() {
        ChatOptionsScreen screen = open();
        GameOption[] order = {GameOption.CHAT_VISIBILITY, GameOption.CHAT_COLOR, GameOption.CHAT_LINKS, GameOption.CHAT_OPACITY,
            GameOption.CHAT_LINKS_PROMPT, GameOption.CHAT_SCALE, GameOption.CHAT_HEIGHT_FOCUSED, GameOption.CHAT_HEIGHT_UNFOCUSED, GameOption.CHAT_WIDTH};
        List<OptionButton> buttons = screen.buttonList;
        // Eleven buttons: the nine chat options, the cape toggle and Done.
        assertEquals(11, buttons.size());
        for (int i = 0; i < order.length; i++) {
            OptionButton button = buttons.get(i);
            // i % 2 picks the column and i / 2 the row. For example, i = 5 (scale) sits at 218,
            // 88. Each button's id is its option's ordinal.
            assertEquals(List.of(58 + i % 2 * 160, 40 + i / 2 * 24, order[i].ordinal(), client.settings.getValue(order[i]), 150),
                    List.of(button.x, button.y, button.id, button.displayString, button.width));
        }
        // The cape button fills row 6 (40 + 6 * 24 = 184) in the left column.
        assertEquals(List.of(58, 184, "Cape: ON"), List.of(buttons.get(9).x, buttons.get(9).y, buttons.get(9).displayString));
        // Done is 200 wide and centred: 427 / 2 - 100 rounds to 113.
        assertEquals(List.of(113, 208, 200, "Done", 200), List.of(buttons.get(10).x, buttons.get(10).y, buttons.get(10).id, buttons.get(10).displayString, buttons.get(10).width));

        screen.drawScreen(0, 0, 0);
        // Both headings are expected in white, centred on x 213.
        assertTrue(TestGame.drawn.containsAll(List.of(new TestGame.Drawn("Chat Settings...", 213 - 48, 20, 0xffffff, 0),
                new TestGame.Drawn("Multiplayer Settings...", 213 - 69, 167, 0xffffff, 0))));
    }

    @Test
    void slidersCycleTogglesFlipAndDisabledButtonsDoNothing() {
        ChatOptionsScreen screen = open();
        // The opacity slider steps by 10% per click, reading 0% and then 10%. Visibility cycles
        // through three states and comes back to Shown.
        assertEquals(List.of("Opacity: 0%", "Opacity: 10%"), List.of(click(1, 1), click(1, 1)));
        assertEquals(List.of("Chat: Commands Only", "Chat: Hidden", "Chat: Shown"), List.of(click(0, 0), click(0, 0), click(0, 0)));
        assertEquals("Colors: OFF", click(1, 0));
        assertEquals(List.of(0.1F, false), List.of(client.settings.chatOpacity, client.settings.chatColors));

        OptionButton scale = screen.buttonList.get(5);
        scale.enabled = false;
        // With the button disabled, neither a direct actionPerformed nor a real click may change
        // the setting or its label.
        screen.actionPerformed(scale);
        client.currentScreen.mouseClicked(scale.x + 1, scale.y + 1, 0);
        assertEquals(List.of(1.0F, "Scale: 100%"), List.of(client.settings.chatScale, scale.displayString));
    }

    @Test
    void doneSavesAndReturnsToTheParentScreen() throws IOException {
        IrcChatScreen chatScreen = new IrcChatScreen();
        client.displayGuiScreen(chatScreen);
        open();
        click(1, 1);
        // This point is inside Done, whose corner is at 113, 208.
        client.currentScreen.mouseClicked(115, 210, 0);
        assertSame(chatScreen, client.currentScreen);
        // options.txt is expected to hold the single opacity click as 0.0, with the other two
        // values at their start.
        List<String> saved = Files.readAllLines(new File(TestGame.dir, "options.txt").toPath());
        assertTrue(saved.containsAll(List.of("CHAT_OPACITY:0.0", "CHAT_COLOR:true", "CHAT_VISIBILITY:0")));

        client.displayGuiScreen(null);
        open();
        // Opened over no screen, Done leaves no screen open.
        client.currentScreen.mouseClicked(115, 210, 0);
        assertNull(client.currentScreen);
    }

    @Test
    void chatFollowsTheChangedSettings() {
        ChatOverlay chat = client.hud.chat;
        // The section sign and c are a colour code, which colours off should strip from the drawn
        // text.
        chat.addMessage("aaaa \u00a7cbbbb cccc");
        open();
        click(1, 0);
        click(1, 1);
        // Row 4, column 0 is index 8, the chat width. The test below expects one click to make it
        // 40.
        click(0, 4);
        chat.render(0);
        assertEquals(new TestGame.Drawn("aaaa bbbb cccc", 4, 0, 0xffffff + (25 << 24), 0), TestGame.drawn.get(0));
        assertEquals(40, chat.getChatWidth());
        client.displayGuiScreen(new IrcChatScreen());
        // At width 40 the wrapped piece keeps the colour code carried over from earlier in the
        // line.
        assertEquals(" \u00a7ccccc", chat.getChatComponentAt(20, 60).line.getText());

        open();
        click(0, 0);
        // Two more visibility clicks go from Shown to Commands Only to Hidden, after which render
        // draws nothing.
        click(0, 0);
        TestGame.drawn.clear();
        chat.render(0);
        assertTrue(TestGame.drawn.isEmpty());
    }
}
