/*
 * Keeps chat history and draws it as a fading text overlay, with a draggable rounded frame, a
 * scrollbar and an alternate IRC line source. addMessage colors highlight words, filter matches
 * and listed names, wraps the text and hands each piece to addLine. addLine prepends to
 * wrappedLines and messages and caps both at 100 entries. render reads ClientCore.ircLines or
 * messages, newest at index 0, starting at scrollOffset. The offsets set through mouseClicked and
 * dragTo shift the frame and text, and the chatBottomY written during render places the header in
 * the next render and in mouseClicked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ChatOverlay extends GuiScreenBase {

    /**
     * Y of the topmost drawn text row minus one, relative to the overlay origin; written by the
     * second text pass in render and read by the frame drawing and mouseClicked.
     */
    private int chatBottomY = 0;

    public int offsetX = 0;
    public int offsetY = 0;

    public int dragStartX = 0;
    public int dragStartY = 0;
    public boolean dragging = false;

    /**
     * dragStart holds the cursor position minus the offset at mouse-down, so the grab point stays
     * under the cursor; e.g. a grab at x 50 with offset 10 stores 40, and moving to x 70 gives
     * offset 30.
     */
    public void dragTo(int x, int y){
        offsetX = x - dragStartX;
        offsetY = y - dragStartY;
    }

    private final GameClient client;
    /**
     * Sent lines in order; addSentHistory drops a repeat of the last entry.
     */
    private final List sentHistory;
    /**
     * messages holds one entry per added piece and wrappedLines the rows rewrapped to the chat
     * width; both keep the newest first and at most 100 entries.
     */
    private final List messages;
    private final List wrappedLines;
    /**
     * Index of the first drawn entry; 0 shows the newest line.
     */
    private int scrollOffset;
    /**
     * Set when new IRC lines arrive while scrolled up and cleared once the offset returns to zero;
     * the scrollbar color follows it.
     */
    private boolean scrollPinned;
    private int[] mousePos;

    public ChatOverlay(GameClient client){
        sentHistory = new ArrayList();
        messages = new ArrayList();
        wrappedLines = new ArrayList();
        scrollOffset = 0;
        scrollPinned = false;
        mousePos = new int[2];
        this.client = client;
    }

    public void render(int ticks){
        ChatLayout chatlayout = new ChatLayout(client.settings, client.scaledResolution, client.displayHeight);
        chatlayout.update();
        chatlayout.getBaseY();
        // Visibility setting 2 draws nothing.
        if(client.settings.chatVisibility == 2)
            return;
        byte visibleLines = 10;
        boolean chatMode = false;
        int totalLines = 0;
        // An empty source list draws nothing, not even the scrollbar.
        int numLines = ClientCore.ircMode ? ClientCore.ircLines.size() : messages.size();
        // Maps opacity into 0.1 to 1.0, so a setting of 0 still leaves lines at one tenth alpha.
        float chatopacity = client.settings.chatOpacity * 0.9F + 0.1F;
        if(numLines <= 0)
            return;
        // The IRC screen shows twice as many lines and turns off age fading.
        if(isIrcMode()){
            visibleLines = 20;
            chatMode = true;
        }
        int alpha = 0;
        // First pass: draws the plain background and text used when ChatModule is off or
        // ChatState.locked is set, and counts totalLines for the scrollbar; line n is drawn n * 9
        // pixels above the newest.
        for(int line = 0; line + scrollOffset < (ClientCore.ircMode ? ClientCore.ircLines.size() : messages.size()) && line < visibleLines; line++){
            ChatLine chatline = (ClientCore.ircMode ? ClientCore.ircLines.get(line + scrollOffset) : (ChatLine) messages.get(line + scrollOffset));
            if(chatline == null)
                continue;
            int age = ticks - chatline.getCreatedTick();
            if(age >= 200 && !chatMode)
                continue;
            // Full strength for the first 180 ticks, then linear to zero at 200; e.g. age 190
            // gives (1 - 0.95) * 10 = 0.5, squared to 0.25, so alpha 63 before opacity.
            double d = (1.0D - age / 200D) * 10D;
            if(d < 0.0D)
                d = 0.0D;
            if(d > 1.0D)
                d = 1.0D;
            // With ChatModule on the fade is ignored and alpha stays full.
            int fadeAlpha = (int) (255.0D * (ModuleManager.getModule(ChatModule.class).isEnabled() ? 1.0D : d * d));
            if(chatMode)
                fadeAlpha = 255;
            alpha = (int)(fadeAlpha * chatopacity);
            // totalLines counts every line that passes the age check, even one then skipped for
            // low alpha.
            totalLines++;
            if(alpha <= 3)
            	continue;
            // With active HUD entries and no debug overlay, each line is raised 10 pixels and the
            // shift is undone at the end of the iteration.
            if(client.hud.getActiveCount() > 0 && !client.debugOverlay.isShown()){
                GL11.glTranslatef(0f, -10, 0);
            }
            float x = -line * ClientCore.fontRenderer.getStringWidth("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ|()/~_][{}") / 2 - 1;
            float y = -line * 9;
            float x1 = x - 1.0F;
            String s = chatline.getText();
            if (!ModuleManager.getModule(ChatModule.class).isEnabled() || ChatState.locked) {
                // Background strip is 327 pixels wide, with half the text alpha shifted into the
                // top byte of the ARGB color.
                drawRect(3, (int) y - 1, 3 + 320 + 4, (int) y + 8, (alpha / 2) << 24);
            }
            GL11.glEnable(GL11.GL_BLEND);
            if(!client.settings.chatColors)
                s = ColorStripper.stripColors(s);
            if(!ModuleManager.getModule(ChatModule.class).isEnabled() || ChatState.locked)
                client.fontRenderer.drawString(s, 3 + 1, (int) y, 0xffffff + (alpha << 24));
            if(client.hud.getActiveCount() > 0 && !client.debugOverlay.isShown()){
                GL11.glTranslatef(0f, 10, 0);
            }
        }

        // alpha holds the value from the last line the first pass reached, so the frame shows only
        // when that line had alpha.
        if((alpha > 0) && ModuleManager.getModule(ChatModule.class).isEnabled() && !ChatState.hidden && !ChatState.locked){
            if(isIrcMode()){
                // The header bar appears only on the IRC screen, above chatBottomY; dragging makes
                // the fill more opaque.
                DrawUtil.drawRoundedRect(3 + this.offsetX,chatBottomY - 15 + this.offsetY,337 + this.offsetX,chatBottomY - 3 + this.offsetY,2f,this.dragging ? 0xff000000 : 0x80000000, this.dragging ? 0x7f000000 : 0x6f000000);
                DrawUtil.drawString(ClientCore.fontRenderer, ClientCore.ircMode ? "IRC" : "Chat", 5 + this.offsetX,chatBottomY - 18 + this.offsetY, 0xffffff);
            }
            // The body frame spans from just below chatBottomY down to y 11, between x 3 and 337
            // plus the drag offset.
            DrawUtil.drawRoundedRect(3 + this.offsetX,chatBottomY - 2 + this.offsetY,337 + this.offsetX,3 + 8 + this.offsetY,2f,this.dragging ? 0xff000000 : 0x80000000, this.dragging ? 0x7f000000 : 0x6f000000);
        }

        if(ModuleManager.getModule(ChatModule.class).isEnabled() && (!ChatState.locked)) {
        	// Second pass, for ChatModule on and not locked: text is drawn with the ClientCore
        	// font at the drag offset, rows fontHeight + 1 apart.
        	for(int m = 0; m + scrollOffset < (ClientCore.ircMode ? ClientCore.ircLines.size() : messages.size()) && m < visibleLines; m++) {
                ChatLine chatline = (ClientCore.ircMode ? ClientCore.ircLines.get(m + scrollOffset) : (ChatLine) messages.get(m + scrollOffset));
        		if (chatline == null)
        			continue;
        		int age = ticks - chatline.getCreatedTick();
        		if (age < 200 || chatMode) {
                    double d = (1.0D - age / 200D) * 10D;
                    if(d < 0.0D)
                        d = 0.0D;
                    if(d > 1.0D)
                        d = 1.0D;
                    d *= d;
                    int fadeAlpha = chatMode ? 255 : 255;
                    int lineAlpha = (int)(fadeAlpha * chatopacity);
        			if (lineAlpha <= 3)
        				continue;

        			String s = chatline.getText();

		            final int textX = 3;
		            ClientCore.prepareChatRender();
		            final int lineY = -m * (ModuleManager.getModule(ChatModule.class).isEnabled() ? (ClientCore.fontRenderer.fontHeight + 1) : 9);
		            // After the loop this holds the topmost drawn row's y minus one.
		            chatBottomY = lineY - 1;

		            GL11.glEnable(GL11.GL_BLEND);

		            if (!client.settings.chatColors) {
		                s = ColorStripper.stripColors(s);
		            }

		    		DrawUtil.drawString(ClientCore.fontRenderer, s, textX + 3 + this.offsetX, lineY - 5.5f + this.offsetY, 0xffffff);
        		}
        	}
        }
        // Scrollbar with lines at fontHeight+1. With 40 lines, 20 drawn and height 9:
        // allLinesHeight 400, shownLinesHeight 200, thumb 100; scrollOffset 10 puts it 50 up.
        if(chatMode){
            int fontHeight = client.fontRenderer.fontHeight;
            GL11.glTranslatef(0.0F, fontHeight, 0.0F);
            int allLinesHeight = numLines * fontHeight + numLines;
            int shownLinesHeight = totalLines * fontHeight + totalLines;
            int thumbOffset = scrollOffset * shownLinesHeight / numLines;
            int thumbHeight = shownLinesHeight * shownLinesHeight / allLinesHeight;
            // No scrollbar when every line fits.
            if(allLinesHeight != shownLinesHeight){
                // The thumb is dimmer at the bottom (offset zero) and reddish while pinned.
                byte thumbAlpha = ((byte)(thumbOffset <= 0 ? 96 : 170));
                drawRect(0, -thumbOffset, 2, -thumbOffset - thumbHeight, (scrollPinned ? 0xcc3333 : 0x3333aa) + (thumbAlpha << 24));
                drawRect(2, -thumbOffset, 1, -thumbOffset - thumbHeight, 0xcccccc + (thumbAlpha << 24));
            }
        }
    }

    /**
     * Empties all three lists; scrollOffset is left unchanged.
     */
    public void clear(){
        wrappedLines.clear();
        messages.clear();
        sentHistory.clear();
    }

    public void addMessage(String s){
        addMessage(s, 0);
    }

    public void addMessage(String s, int id){
        s = s.replace("\247\247", "\357\277\275");
        s = s.replace("\247r", "\247f");
        // Each decoration wraps the match in a color code and another after it; later passes run
        // on earlier output, so text inside an inserted label can be decorated again.
        List list = ClientCore.highlightWords;
        String word;
        for(Iterator wordIterator = list.iterator(); wordIterator.hasNext();) {
        	      word = (String)wordIterator.next();
        	      s = s.replace(word, new StringBuilder().append("\u00a76").append(word).append("\u00a7f").toString());
        	}
        	 // Filters are refreshed before each of the red and green lists is read.
        	 ClientCore.refreshFilters();
        	    ChatFilterEntry filter;
        	    for(Iterator redIterator = FilterList.redFilters.iterator(); redIterator.hasNext();) {
        	      filter = (ChatFilterEntry)redIterator.next();
        	      s = s.replace(filter.getPattern(), new StringBuilder().append("\u00a74").append(filter.getLabel()).append("\u00a7f").toString());
        	    }
        	    ClientCore.refreshFilters();
        	    list = FilterList.greenFilters;
        	    for(Iterator greenIterator = list.iterator(); greenIterator.hasNext();) {
              filter = (ChatFilterEntry)greenIterator.next();
        	      s = s.replace(filter.getPattern(), new StringBuilder().append("\u00a7a").append(filter.getLabel()).append("\u00a7f").toString());
        	    }
        	    Iterator nameIterator;
        	    String name;
        	    // Every occurrence of a listed developer or alert name gets a bracketed tag in
        	    // front.
        	    for(nameIterator = ClientCore.devNames.iterator(); nameIterator.hasNext();) {
        	      name = (String)nameIterator.next();
        	      s = s.replace(name, "\u00a7r\u00a7f[\u00a72Kinky Dev\u00a7f]\u00a7b " + name + "\u00a7f\u00a7r");
        	    }
        	    for(nameIterator = ClientCore.alertNames.iterator(); nameIterator.hasNext();) {
        	      name = (String)nameIterator.next();
        	      s = s.replace(name, "\u00a7r\u00a7f[\u00a7cNigger\u00a7f]\u00a7b " + name + "\u00a7f\u00a7r");
        	    }

        // Wraps to 320 pixels here and again in addLine at the chat width, all stamped with the
        // current tick; each piece becomes its own messages entry.
        for(Iterator pieceIterator = client.fontRenderer.wrapText(s, 320).iterator(); pieceIterator.hasNext(); addLine((String) pieceIterator.next(), id, client.ticker.getTicks(), false));
        System.out.println(s);
    }

    public void mouseClicked(int x, int y, int button){
        ChatLayout chatlayout = new ChatLayout(client.settings, client.scaledResolution, client.displayHeight);
        mousePos[0] = x;
        mousePos[1] = y;
        // Only a left click inside the IRC header rectangle from render starts a drag; the
        // layout's base y minus 48 moves that rectangle into screen coordinates.
        if(button == 0 && ModuleManager.getModule(ChatModule.class).isEnabled() && !ChatState.locked && x >= 3 + this.offsetX && y >= chatBottomY - 15 + chatlayout.getBaseY() - 48 + this.offsetY && x <= 337 + this.offsetX && y <= chatBottomY - 3 + chatlayout.getBaseY() - 48 + this.offsetY) {
            this.dragStartX = x - this.offsetX;
            this.dragStartY = y - this.offsetY;
            this.dragging = true;
        }

    }

    public void mouseReleased(int x, int y, int button){
        mousePos[0] = x;
        mousePos[1] = y;
        // Any left release ends dragging, wherever the cursor is.
        if(button == 0)
            this.dragging = false;
    }

    /**
     * A nonzero id first removes one earlier line with that id. refreshOnly true rebuilds the
     * wrapped lines without adding to messages.
     */
    private void addLine(String s, int id, int tick, boolean refreshOnly){
        boolean ircMode = isIrcMode();
        boolean firstPiece = true;
        if(id != 0)
            removeLine(id);
        // Wrap width in unscaled pixels: chat width divided by scale, e.g. width 320 at scale 0.5
        // gives 640.
        int k = MathUtil.floor(getChatWidth() / getChatScale());
        List<String> list = client.fontRenderer.wrapText(s, k);

        for(String piece : list) {
            // While scrolled up in IRC mode, each new piece moves the offset by one so the view
            // stays on the same lines, and pins it.
            if(ircMode && scrollOffset > 0){
                scrollPinned = true;
                scroll(1);
            }
            // Continuation pieces get a leading space; inserting at index 0 puts the newest row
            // first.
            if(!firstPiece)
                piece = " " + piece;
            firstPiece = false;
            wrappedLines.add(0, new ChatLine(tick, piece, id));
        }

        // Drops entries from the end, the oldest, until at most 100 remain.
        do{
            if(wrappedLines.size() > 100)
                wrappedLines.remove(wrappedLines.size() - 1);
            else
                break;
        }while(true);
        // refresh passes true so rebuilding does not duplicate messages; stored text is trimmed.
        if(!refreshOnly)
            messages.add(0, new ChatLine(tick, s.trim(), id));
        do {
            if(messages.size() > 100)
                messages.remove(messages.size() - 1);
            else
                break;
        } while(true);
    }

    public void refresh(){
        wrappedLines.clear();
        resetScroll();
        // Walks from oldest to newest so the prepends in addLine restore the original order.
        for(int i = messages.size() - 1; i >= 0; i--) {
            ChatLine chatline = (ChatLine) messages.get(i);
            addLine(chatline.getText(), chatline.getId(), chatline.getCreatedTick(), true);
        }
    }

    public List getSentHistory(){
        return sentHistory;
    }

    public void addSentHistory(String s){
        // Only a consecutive duplicate is dropped; the same text may appear again later.
        if(sentHistory.isEmpty() || !((String) sentHistory.get(sentHistory.size() - 1)).equals(s)){
            sentHistory.add(s);
        }
    }

    public void resetScroll(){
        scrollOffset = 0;
        scrollPinned = false;
    }

    public void scroll(int i){
        scrollOffset += i;
        int j = wrappedLines.size();
        // The largest offset is row count minus visible lines, e.g. 40 rows and 20 visible allow
        // 20; a result of zero or below resets to zero and unpins.
        if(scrollOffset > j - getVisibleLines())
            scrollOffset = j - getVisibleLines();
        if(scrollOffset <= 0){
            scrollOffset = 0;
            scrollPinned = false;
        }
    }

    public ChatHoverTarget getChatComponentAt(int i, int j){
        if(!isIrcMode())
            return null;
        // Hit-testing works only on the IRC screen; coordinates are divided by the layout line
        // height, shifted by 3 and 25 and unscaled, and a negative result means outside.
        int k = (new ChatLayout(client.settings, client.scaledResolution, client.displayHeight)).getLineHeight();
        float f = getChatScale();
        i = i / k - 3;
        j = j / k - 25;
        i = MathUtil.floor(i / f);
        j = MathUtil.floor(j / f);
        if(i < 0 || j < 0)
            return null;
        // Limits the hit area to the rows actually present.
        int l = Math.min(getVisibleLines(), wrappedLines.size());
        if(i <= MathUtil.floor(getChatWidth() / getChatScale()) && j < client.fontRenderer.fontHeight * l + l){
            // Picks the wrapped row under the cursor at fontHeight + 1 pixels per row, counted
            // from the scroll offset.
            int row = j / (client.fontRenderer.fontHeight + 1) + scrollOffset;
            return new ChatHoverTarget(client.fontRenderer, (ChatLine) wrappedLines.get(row), i, j - (row - scrollOffset) * client.fontRenderer.fontHeight + row);
        } else{
            return null;
        }
    }

    public void addFormattedMessage(String s, Object... aobj){
        addMessage(TextFormatter.getInstance().format(s, aobj));
    }

    public boolean isIrcMode(){
        return client.currentScreen instanceof IrcChatScreen;
    }

    // Removes the first line with the given id from the wrapped lines and from the messages
    public void removeLine(int id){
        Iterator wrappedIterator = wrappedLines.iterator();
        while(wrappedIterator.hasNext()){
            if(((ChatLine) wrappedIterator.next()).getId() == id){
                wrappedIterator.remove();
                break;
            }
        }
        Iterator messageIterator = messages.iterator();
        while(messageIterator.hasNext()){
            if(((ChatLine) messageIterator.next()).getId() == id){
                messageIterator.remove();
                return;
            }
        }
    }

    public int getChatWidth(){
        return scaledWidth(client.settings.chatWidth);
    }

    public int getChatHeight(){
        // The IRC screen uses the focused height setting, otherwise the unfocused one.
        return scaledHeight(isIrcMode() ? client.settings.chatHeightFocused : client.settings.chatHeightUnfocused);
    }

    public float getChatScale(){
        return client.settings.chatScale;
    }

    /**
     * Maps a 0-to-1 setting linearly onto 40 to 320 pixels; e.g. 0.5 gives floor(0.5 * 280 + 40) =
     * 180.
     */
    public static final int scaledWidth(float f){
        int max = 320;
        int min = 40;
        return MathUtil.floor(f * (max - min) + min);
    }

    /**
     * Same mapping onto 20 to 180 pixels; e.g. 1.0 gives 180.
     */
    public static final int scaledHeight(float f){
        int max = 180;
        int min = 20;
        return MathUtil.floor(f * (max - min) + min);
    }

    public int getVisibleLines(){
        // Nine pixels per line, so a height of 180 shows 20 lines.
        return getChatHeight() / 9;
    }
}
