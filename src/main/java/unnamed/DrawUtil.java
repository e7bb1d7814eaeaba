/*
 * Draws a rounded rectangle in immediate-mode OpenGL. drawRoundedRect turns texturing off and
 * blending on, then has roundedShape trace the same twenty-vertex outline twice: first as a filled
 * polygon, then as a line loop, so the border lies over the fill. drawString hands fractional
 * coordinates straight to the font.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class DrawUtil {

    /** Fills a rectangle with rounded corners, then outlines it. Colours are ARGB. */
    public static void drawRoundedRect(float x1, float y1, float x2, float y2, float radius, int borderColour, int fillColour) {
        // Texturing is switched off so the flat colour is not sampled from a bound texture. It is
        // switched back on at the end, but blending is left enabled for the caller.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // The fill goes first because whatever is drawn second covers it; in the other order the
        // fill would hide the border.
        roundedShape(GL11.GL_POLYGON, x1, y1, x2, y2, radius, fillColour);
        roundedShape(GL11.GL_LINE_LOOP, x1, y1, x2, y2, radius, borderColour);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    private static void roundedShape(int mode, float x1, float y1, float x2, float y2, float radius, int colour) {
        // These are the centres of the four corner arcs, each inset by the radius. Their order
        // (x2/y2, x1/y2, x1/y1, x2/y1) follows the quarter-turns in the loop below, so each arc
        // bulges outward.
        float[][] corners = {{x2 - radius, y2 - radius}, {x1 + radius, y2 - radius}, {x1 + radius, y1 + radius}, {x2 - radius, y1 + radius}};
        // Alpha uses >>> 24 so a high alpha byte does not turn negative. For example, 0x80FF0000
        // gives red 1.0, green 0, blue 0 and alpha 128/255, about 0.5.
        GL11.glColor4f((colour >> 16 & 255) / 255.0F, (colour >> 8 & 255) / 255.0F, (colour & 255) / 255.0F, (colour >>> 24) / 255.0F);
        GL11.glBegin(mode);
        for (int corner = 0; corner < 4; corner++) {
            for (int step = 0; step <= 4; step++) {
                // Each corner spans one quarter-turn in five steps. For example, corner 1 at step
                // 2 is at pi/2 times 1.5, which is 3pi/4. The last point of one corner and the
                // first of the next share an angle, so the segment joining them is a straight
                // side.
                double angle = Math.PI / 2 * (corner + step / 4.0);
                GL11.glVertex2d(corners[corner][0] + Math.cos(angle) * radius, corners[corner][1] + Math.sin(angle) * radius);
            }
        }
        GL11.glEnd();
    }

    /** Draws text at a fractional position. */
    public static void drawString(FontRenderer font, String text, float x, float y, int colour) {
        font.drawString(text, x, y, colour);
    }
}
