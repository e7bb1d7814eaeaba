package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Stands in for the game's font: 6 units a character, 9 high, section-sign colour codes. Each
 * string is rasterised with the JDK's monospaced font into a texture and drawn as one quad.
 */
public class FontRenderer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final int PIXELS_PER_UNIT = 2;
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 18);
    private static final String CODES = "0123456789abcdef";

    public int fontHeight = 9;

    /** Colour codes count nothing. */
    public int getStringWidth(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }

    /** Breaks at spaces; a broken line's last colour code starts the next one. */
    public List<String> wrapText(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // A word wider than the width stays whole here, where the game splits it; only the last
        // colour code carries over, not the style codes the game also carries.
        for (String word : text.split(" ")) {
            if (line.length() > 0 && getStringWidth(line + " " + word) > width) {
                lines.add(line.toString());
                int code = line.lastIndexOf("\u00a7");
                line = new StringBuilder(code >= 0 && code + 1 < line.length() ? line.substring(code, code + 2) : "");
            } else if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        lines.add(line.toString());
        return lines;
    }

    public int drawStringWithShadow(String text, float x, float y, int colour) {
        draw(text, x + 1, y + 1, colour, true);
        // Returns the end of the unshadowed text; the game returns the larger end, that of the
        // shadow one unit further right.
        return draw(text, x, y, colour, false);
    }

    /** An ARGB colour whose alpha is below 4 is drawn opaque. */
    public int drawString(String text, float x, float y, int colour) {
        return draw(text, x, y, colour, false);
    }

    private int draw(String text, float x, float y, int colour, boolean shadow) {
        if ((colour & 0xFC000000) == 0) {
            colour |= 0xFF000000;
        }
        int width = Math.max(1, getStringWidth(text));
        BufferedImage image = new BufferedImage(width * PIXELS_PER_UNIT, fontHeight * PIXELS_PER_UNIT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(FONT);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setColor(new Color(shade(colour, shadow)));
        int column = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                int code = CODES.indexOf(Character.toLowerCase(text.charAt(++i)));
                // Style codes such as bold draw nothing here and return to the passed colour; the
                // game keeps the colour for them.
                graphics.setColor(new Color(shade(code < 0 ? colour : codeColour(code), shadow)));
                continue;
            }
            graphics.drawString(String.valueOf(text.charAt(i)), column++ * 6 * PIXELS_PER_UNIT, 7 * PIXELS_PER_UNIT);
        }
        graphics.dispose();
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        int texture = GL11.glGenTextures();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, image.getWidth(), image.getHeight(), 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, (colour >>> 24) / 255.0F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 0);
        GL11.glVertex2f(x, y);
        GL11.glTexCoord2f(0, 1);
        GL11.glVertex2f(x, y + fontHeight);
        GL11.glTexCoord2f(1, 1);
        GL11.glVertex2f(x + width, y + fontHeight);
        GL11.glTexCoord2f(1, 0);
        GL11.glVertex2f(x + width, y);
        GL11.glEnd();
        GL11.glDeleteTextures(texture);
        return (int) x + width;
    }

    /** The 16 chat colours: bit 3 brightens, bits 2..0 are red, green, blue; 6 is gold. */
    private static int codeColour(int code) {
        int bright = (code >> 3 & 1) * 85;
        int red = (code >> 2 & 1) * 170 + bright + (code == 6 ? 85 : 0);
        return red << 16 | ((code >> 1 & 1) * 170 + bright) << 8 | (code & 1) * 170 + bright;
    }

    private static int shade(int colour, boolean shadow) {
        return (shadow ? (colour & 0xFCFCFC) >> 2 : colour) & 0xFFFFFF;
    }
}
