package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's vertex buffer: coloured quads, drawn with GL when draw() is called.
 */
public class Tessellator {

    public static final Tessellator instance = new Tessellator();

    private final List<double[]> vertices = new ArrayList<>();
    private float[] colour = {1.0F, 1.0F, 1.0F, 1.0F};

    public void startDrawingQuads() {
        vertices.clear();
    }

    public void setColorRGBA_F(float red, float green, float blue, float alpha) {
        colour = new float[] {red, green, blue, alpha};
    }

    public void addVertex(double x, double y, double z) {
        vertices.add(new double[] {x, y, z, colour[0], colour[1], colour[2], colour[3]});
    }

    public void draw() {
        GL11.glBegin(GL11.GL_QUADS);
        for (double[] vertex : vertices) {
            GL11.glColor4d(vertex[3], vertex[4], vertex[5], vertex[6]);
            GL11.glVertex3d(vertex[0], vertex[1], vertex[2]);
        }
        GL11.glEnd();
        vertices.clear();
    }
}
