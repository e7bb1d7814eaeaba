package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's model box: a cuboid in model units, drawn with GL.
 */
public class ModelBox {

    public final float minX;
    public final float minY;
    public final float minZ;
    public final float maxX;
    public final float maxY;
    public final float maxZ;

    public ModelBox(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public void render(float scale) {
        float[] x = {minX * scale, maxX * scale};
        float[] y = {minY * scale, maxY * scale};
        float[] z = {minZ * scale, maxZ * scale};
        // Draws plain quads with no texture coordinates, whereas the game's box draws textured
        // quads through its tessellator.
        GL11.glBegin(GL11.GL_QUADS);
        for (int axis = 0; axis < 3; axis++) {
            for (int side = 0; side < 2; side++) {
                GL11.glNormal3f(axis == 0 ? side * 2 - 1 : 0, axis == 1 ? side * 2 - 1 : 0, axis == 2 ? side * 2 - 1 : 0);
                for (int corner = 0; corner < 4; corner++) {
                    int a = corner >> 1;
                    int b = (corner >> 1) ^ (corner & 1);
                    int[] at = axis == 0 ? new int[] {side, a, b} : axis == 1 ? new int[] {b, side, a} : new int[] {a, b, side};
                    GL11.glVertex3f(x[at[0]], y[at[1]], z[at[2]]);
                }
            }
        }
        GL11.glEnd();
    }
}
