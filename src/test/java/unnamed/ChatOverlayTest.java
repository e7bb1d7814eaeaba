/*
 * Tests the HUD chat overlay on a fresh test game through TestGame's record of text draws and its
 * framebuffer. The tests cover rewriting of messages by the client file, wrapping and replacement
 * by id, the fading plain chat against ChatModule's frame, the chat screen's line count, title and
 * scrollbar, dragging by the title strip, clamped scrolling, and the remaining overlay calls.
 * Drawn lines come newest first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

class ChatOverlayTest {

    private GameClient client;
    private ChatOverlay chat;

    @BeforeEach
    void start() throws IOException {
        client = TestGame.start();
        chat = client.hud.chat;
    }

    private String hoveredText(int x, int y) {
        // Fails with a null dereference if no line is under the point; the tests use it only where
        // a line is expected.
        return chat.getChatComponentAt(x, y).line.getText();
    }

    @Test
    void addMessageRewritesCodesAndAppliesTheClientFile() throws IOException {
        TestGame.config("highlight gold", "red badword CENSORED", "green gg GOODGAME", "dev Dan", "alert Al");
        chat.addMessage("gold badword gg \u00a7\u00a7 \u00a7rend");
        chat.addMessage("Dan Al");
        // The file is rewritten between messages. texts come newest first, so index 0 is "gold"
        // under the new red rule, while index 2 still shows the rules that were loaded when it was
        // added.
        TestGame.config("red gold CENSORED");
        chat.addMessage("gold");
        TestGame.enable(ChatModule.class, true);
        chat.render(0);

        List<String> texts = TestGame.texts();
        assertEquals("\u00a74CENSORED\u00a7f", texts.get(0));
        // Dev and alert names each get a bracketed prefix with its own colour code before the aqua
        // name.
        assertTrue(texts.get(1).startsWith("\u00a7r\u00a7f[\u00a72") && texts.get(1).contains("]\u00a7b Dan\u00a7f\u00a7r \u00a7r\u00a7f[\u00a7c"));
        assertTrue(texts.get(1).endsWith("]\u00a7b Al\u00a7f\u00a7r"));
        assertEquals("\u00a76gold\u00a7f \u00a74CENSORED\u00a7f \u00a7aGOODGAME\u00a7f \u00ef\u00bf\u00bd \u00a7fend", texts.get(2));
    }

    @Test
    void messagesAreWrappedAt320ReplacedByIdAndFormatted() {
        chat.addFormattedMessage("multiplayer.player.joined", "Bob");
        chat.addMessage("old", 5);
        // The same id 5 makes "new" replace "old" rather than add a line.
        chat.addMessage("new", 5);
        chat.addMessage("aaaaaaaaa ".repeat(6));
        TestGame.enable(ChatModule.class, true);
        chat.render(0);

        // Sixty characters do not fit in 320, so the last word goes to a line of its own. Because
        // it is newest, it is drawn first.
        assertEquals(List.of("aaaaaaaaa", "aaaaaaaaa ".repeat(5).trim(), "new", "Bob joined the game"), TestGame.texts());
    }

    @Test
    void plainChatFadesAndFollowsTheSettings() {
        chat.addMessage("one");
        chat.addMessage("\u00a7ctwo");
        chat.render(100);
        // At tick 100 the plain chat draws the newest line at y 0 and the older one 9 above, both
        // opaque white with their colour codes kept.
        assertEquals(List.of(new TestGame.Drawn("\u00a7ctwo", 4, 0, -1, 0), new TestGame.Drawn("one", 4, -9, -1, 0)), TestGame.drawn);

        TestGame.drawn.clear();
        chat.render(190);
        chat.render(200);
        assertEquals(2, TestGame.drawn.size());
        // Late in a line's life the plain chat fades: the first draw comes out at alpha 63.
        assertEquals(63, TestGame.drawn.get(0).colour() >>> 24);

        TestGame.drawn.clear();
        client.settings.chatOpacity = 0.5F;
        client.settings.chatColors = false;
        client.hud.activeCount = 1;
        chat.render(100);
        assertEquals(new TestGame.Drawn("two", 4, 0, 0xffffff + (140 << 24), -10), TestGame.drawn.get(0));

        TestGame.drawn.clear();
        client.debugOverlay.shown = true;
        chat.render(100);
        // With the debug overlay shown, the lines go back to y 0.
        assertEquals(0, TestGame.drawn.get(0).worldY());
        client.settings.chatVisibility = 2;
        chat.render(100);
        // Visibility 2 adds no draws to the two already recorded.
        assertEquals(2, TestGame.drawn.size());
    }

    @Test
    void clientChatUsesItsFrameUnlessHiddenOrLocked() {
        chat.addMessage("one");
        chat.addMessage("two");
        TestGame.enable(ChatModule.class, true);
        chat.render(190);
        chat.render(200);
        // With ChatModule on, lines start at x 6 on half-pixel rows 10 apart, and stay opaque at
        // ticks that faded the plain chat.
        assertEquals(List.of(new TestGame.Drawn("two", 6, -5.5F, 0xffffff, 0), new TestGame.Drawn("one", 6, -15.5F, 0xffffff, 0)), TestGame.drawn);

        // Over white, the frame darkens the red channel to about 144, give or take 2.
        assertEquals(144, frameShade() >> 16, 2);
        ChatState.hidden = true;
        assertEquals(0xffffff, frameShade());
        ChatState.hidden = false;
        ChatState.locked = true;
        assertEquals(0xffffff, frameShade());
        // When locked, the last draw falls back to the plain chat's x of 4.
        assertEquals(4, TestGame.drawn.get(TestGame.drawn.size() - 1).x());
    }

    /** The HUD's chat over white, read inside the frame, right of the plain chat's line background. */
    private int frameShade() {
        GL11.glClearColor(1, 1, 1, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        client.setupOverlayRendering();
        client.hud.render();
        return TestGame.pixel(664, 480 - 400);
    }

    @Test
    void chatScreenShowsTwentyLinesTitleAndScrollbar() {
        client.displayGuiScreen(new IrcChatScreen());
        for (int i = 0; i < 25; i++) {
            chat.addMessage("m" + i);
        }
        // With 25 messages and room for 20, the scrollbar appears and the newest line is drawn
        // first.
        assertTrue(scrollbarShown());
        assertEquals(20, TestGame.drawn.size());
        assertEquals("m24", TestGame.drawn.get(0).text());

        TestGame.enable(ChatModule.class, true);
        TestGame.drawn.clear();
        chat.render(1000);
        // The client's chat draws its title strip with the text "Chat".
        assertTrue(TestGame.texts().contains("Chat"));
        ClientCore.ircMode = true;
        ClientCore.ircLines.add(new ChatLine(0, "irc hello", 0));
        TestGame.drawn.clear();
        assertFalse(scrollbarShown());
        // IRC mode shows ircLines under the title "IRC" in place of the normal messages. One line
        // needs no scrollbar.
        assertTrue(TestGame.texts().containsAll(List.of("irc hello", "IRC")) && !TestGame.texts().contains("m24"));
    }

    private boolean scrollbarShown() {
        GL11.glClearColor(1, 1, 1, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        client.setupOverlayRendering();
        // The tick is fixed at 1000, so each call renders at the same moment.
        client.ticker.ticks = 1000;
        client.hud.render();
        // x 2 is where the scrollbar is drawn; any colour other than white counts as shown.
        return TestGame.pixel(2, 480 - 360) != 0xffffff;
    }

    @Test
    void frameIsDraggedByItsTitleStripThroughTheChatScreen() {
        client.displayGuiScreen(new IrcChatScreen());
        TestGame.enable(ChatModule.class, true);
        for (int i = 0; i < 3; i++) {
            chat.addMessage("m" + i);
        }
        client.hud.render();
        // The top line is at y -20, so the strip spans scaled y 156 to 168 below the HUD's offset 192.
        OptionsSubScreen screen = client.currentScreen;
        // A right click on the strip, or a left click above it at y 150, must not start a drag.
        screen.mouseClicked(100, 160, 1);
        screen.mouseClicked(100, 150, 0);
        assertFalse(chat.dragging);
        screen.mouseClicked(100, 160, 0);
        screen.mouseMoved(130, 170);
        screen.mouseReleased(130, 170, 0);
        screen.mouseMoved(200, 200);
        // Only the movement between press and release, 30 across and 10 down, moves the frame. The
        // move after release is ignored.
        assertEquals(List.of(false, 30, 10), List.of(chat.dragging, chat.offsetX, chat.offsetY));
    }

    @Test
    void scrollIsClampedAndKeepsItsViewWhileLinesArrive() {
        client.displayGuiScreen(new IrcChatScreen());
        for (int i = 0; i < 150; i++) {
            chat.addMessage("m" + i);
        }
        // Lines are 20 apart here, with the newest at y 60.
        assertEquals("m149", hoveredText(20, 60));
        assertEquals("m148", hoveredText(20, 80));
        chat.scroll(1000);
        // Huge scrolls are clamped at both ends: scrolling up stops with m50 at y 430, and
        // scrolling down returns to the newest line.
        assertEquals("m50", hoveredText(20, 430));
        chat.scroll(-1000);
        assertEquals("m149", hoveredText(20, 60));
        client.currentScreen.mouseScrolled(1);
        client.currentScreen.mouseScrolled(1);
        chat.addMessage("new");
        // Scrolled two lines, the view keeps m147 in place when a new line arrives instead of
        // jumping back to the newest.
        assertEquals("m147", hoveredText(20, 60));
        // x 2 is left of the text, so it finds no line. Once the screen is closed, no point finds
        // a line.
        assertNull(chat.getChatComponentAt(2, 60));
        client.displayGuiScreen(null);
        assertNull(chat.getChatComponentAt(20, 60));
    }

    @Test
    void refreshRewrapsAndTheRestWorksAsWritten() {
        client.displayGuiScreen(new IrcChatScreen());
        chat.addMessage("aaaa bbbb cccc");
        chat.addMessage("x", 9);
        // Removing id 9 removes only "x", so the first message is back under y 60.
        chat.removeLine(9);
        assertEquals("aaaa bbbb cccc", hoveredText(20, 60));
        client.settings.chatWidth = 0;
        chat.refresh();
        // refresh rewraps the stored messages at the new width of 40, giving three pieces with the
        // newest piece nearest.
        assertEquals(List.of(" cccc", " bbbb", "aaaa"), List.of(hoveredText(20, 60), hoveredText(20, 80), hoveredText(20, 100)));
        assertEquals(List.of(40, 180, 20), List.of(chat.getChatWidth(), chat.getChatHeight(), chat.getVisibleLines()));
        client.displayGuiScreen(null);
        // While the chat screen is open the chat is 180 high with 20 lines; closed, it is 100 high
        // with 11.
        assertEquals(List.of(100, 11), List.of(chat.getChatHeight(), chat.getVisibleLines()));

        for (String sent : List.of("a", "a", "b", "a")) {
            chat.addSentHistory(sent);
        }
        // Only a repeat of the immediately previous entry is dropped; the later "a" after "b" is
        // kept.
        assertEquals(List.of("a", "b", "a"), chat.getSentHistory());
        chat.clear();
        chat.render(0);
        // clear empties both the sent history and the messages, so render draws nothing.
        assertTrue(chat.getSentHistory().isEmpty() && TestGame.drawn.isEmpty());
    }
}
