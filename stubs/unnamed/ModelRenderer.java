package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game's model part: its boxes, all at the model's origin.
 */
public class ModelRenderer {

    public final List<ModelBox> cubeList = new ArrayList<>();

    public ModelRenderer(ModelBox box) {
        cubeList.add(box);
    }

    /** The parts sit at the model's origin, so there is nothing to move to. */
    public void postRender(float scale) {
    }

    public void render(float scale) {
        for (ModelBox box : cubeList) {
            box.render(scale);
        }
    }
}
