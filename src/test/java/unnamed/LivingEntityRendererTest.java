/*
 * Tests LivingEntityRenderer and the game's player renderer on a fresh test game. The renderer
 * helper builds a subclass that takes each pass's layer flags from a given array, counts overlay
 * calls, and registers it with the game's render manager. RecordingModel captures the modelview
 * matrix and head yaw at each layer draw. The tests cover GL balance and hurt tint, body and head
 * transforms, layer pass counts, name tag rules by distance and state, and label filters, relation
 * colours and armour.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

class LivingEntityRendererTest {

    private GameClient client;
    private EntityPlayer bob;

    @BeforeEach
    void start() throws IOException {
        client = TestGame.start();
        bob = new EntityPlayer("Bob", UUID.randomUUID());
    }

    /** A model that records each layer it is asked for: the modelview matrix and the head yaw. */
    private static final class RecordingModel extends ModelBase {
        final List<float[]> matrices = new ArrayList<>();
        final List<Float> headYaws = new ArrayList<>();

        RecordingModel() {
            super(0);
        }

        @Override
        public void renderLayer(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
            float[] matrix = new float[16];
            // Read at draw time, the matrix holds the full transform the renderer built up to that
            // layer.
            GL11.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, matrix);
            matrices.add(matrix);
            headYaws.add(netHeadYaw);
        }
    }

    /**
     * flags needs one entry per pass the renderer asks for; every call here gives four. overlays
     * is a one-element array so the anonymous class can count into it.
     */
    private static LivingEntityRenderer renderer(ModelBase model, ModelBase armour, int[] overlays, int... flags) {
        LivingEntityRenderer renderer = new LivingEntityRenderer(model, 0.5F) {
            @Override
            protected int getLayerFlags(EntityLivingBase entity, int pass, float partialTicks) {
                return flags[pass];
            }

            @Override
            protected void renderLayerOverlay(EntityLivingBase entity, int pass, float partialTicks) {
                overlays[0]++;
            }
        };
        renderer.setArmorModel(armour);
        TestGame.client.renderManager.addRenderer(EntityLivingBase.class, renderer);
        return renderer;
    }

    private static float[] bodyMatrix(EntityLivingBase entity, float partialTicks) {
        RecordingModel model = new RecordingModel();
        renderer(model, model, new int[1], -1, -1, -1, -1).render(entity, 0, 0, 0, 0, partialTicks);
        // All flags are -1 and the body model also stands in as armour, so the first recorded
        // matrix belongs to the body draw.
        return model.matrices.get(0);
    }

    @Test
    void playerIsDrawnWithItsFragmentsAndGlLeftBalanced() {
        int[] fragments = {0};
        RenderManager manager = new RenderManager() {
            @Override
            public void renderEntityWithPosition(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
                // Counts each EntityItem the player render sends back through the manager, which
                // should be one per fragment.
                fragments[0] += entity instanceof EntityItem ? 1 : 0;
                super.renderEntityWithPosition(entity, x, y, z, yaw, partialTicks);
            }
        };
        manager.addRenderer(EntityPlayer.class, new PlayerRenderer());
        manager.renderViewEntity = client.thePlayer;
        bob.fragmentCount = 3;
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        // The orthographic box from -2 to 2 puts a model drawn at y -1 inside the view.
        GL11.glOrtho(-2, 2, -2, 2, -10, 10);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        // The depth is taken before the render so the test can check that every push was matched
        // by a pop.
        int depth = GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH);
        manager.renderEntityWithPosition(bob, 0, -1, 0, 0, 0);

        assertEquals(List.of(3, depth, GL11.GL_NO_ERROR, true, true), List.of(fragments[0], GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH),
                GL11.glGetError(), GL11.glIsEnabled(GL11.GL_CULL_FACE), GL11.glIsEnabled(GL11.GL_TEXTURE_2D)));
        int body = TestGame.pixel(427, 200);
        // The body pixel must be drawn and grey, with red equal to green.
        assertTrue(body != 0 && body >> 16 == (body >> 8 & 255));
        bob.hurtTime = 5;
        manager.renderEntityWithPosition(bob, 0, -1, 0, 0, 0);
        int flash = TestGame.pixel(427, 200);
        // During hurtTime the same pixel turns red, exceeding green by more than 50.
        assertTrue(flash >> 16 > (flash >> 8 & 255) + 50);
    }

    @Test
    void modelIsPlacedTurnedAndScaledAsTheCodeSays() {
        bob.prevRotationYawHead = 170;
        bob.rotationYawHead = -170;
        bob.renderYawOffset = bob.prevRenderYawOffset = 180;
        float[] matrix = bodyMatrix(bob, 0.5F);
        // With a body yaw of 180 the matrix is just x and y flipped, with y raised by 1.5078125,
        // which is 1.5 plus 1/128. Head yaws 170 and -170 interpolate across the seam rather than
        // through 0.
        assertArrayEquals(new float[] {-1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1.5078125F, 0, 1}, matrix, 1e-5F);
        // The body turns by its own yaw; the head gets what it turns beyond the body.
        bob.renderYawOffset = bob.prevRenderYawOffset = 0;
        RecordingModel turned = new RecordingModel();
        renderer(turned, turned, new int[1], -1, -1, -1, -1).render(bob, 0, 0, 0, 0, 0.5F);
        // At body yaw 0 the x axis is unflipped, and the head, interpolated to 180, turns the full
        // 180 past the body.
        assertEquals(List.of(1F, 180F), List.of(turned.matrices.get(0)[0], turned.headYaws.get(0)));

        EntityLivingBase horse = new EntityLivingBase("Horse");
        bob.ridingEntity = horse;
        bob.sneaking = true;
        bob.renderYawOffset = bob.prevRenderYawOffset = 120;
        RecordingModel model = new RecordingModel();
        renderer(model, model, new int[1], -1, -1, -1, -1).render(bob, 0, 0, 0, 0, 0);
        // Riding a horse while sneaking, with body yaw 120, the net head yaw is expected to be 68.
        assertEquals(68, model.headYaws.get(0), 1e-4F);

        bob.ridingEntity = null;
        bob.rotationYawHead = bob.prevRotationYawHead = 180;
        bob.deathTime = 20;
        // A full death time leaves the x axis pointing straight down: element 1 is -1.
        assertEquals(-1, bodyMatrix(bob, 1)[1], 1e-5F);
        bob.deathTime = 0;
        bob.name = "Topsy";
        assertEquals(1, bodyMatrix(bob, 0)[5], 1e-5F);
        bob.sleeping = true;
        // The name alone leaves element 5 at 1; adding sleeping turns it to -1.
        assertEquals(-1, bodyMatrix(bob, 0)[5], 1e-5F);
    }

    @Test
    void layerPassesRunWhereTheFlagsAskAndTheFlashCoversThem() {
        RecordingModel body = new RecordingModel();
        RecordingModel armour = new RecordingModel();
        int[] overlays = {0};
        LivingEntityRenderer renderer = renderer(body, armour, overlays, 1, 17, 15, -1);
        renderer.render(bob, 0, 0, 0, 0, 0);
        // Flags 1, 17, 15 and -1 give one body draw, six armour draws and one overlay call.
        assertEquals(List.of(1, 6, 1), List.of(body.matrices.size(), armour.matrices.size(), overlays[0]));
        bob.deathTime = 1;
        renderer.render(bob, 0, 0, 0, 0, 0);
        // The counts add up across renders: a dying entity adds two body and nine armour draws,
        // which are the flash passes over the layers.
        assertEquals(List.of(3, 15), List.of(body.matrices.size(), armour.matrices.size()));
    }

    /** Draws Bob through the game's player renderer at the distance and returns the name tag's draws. */
    private List<TestGame.Drawn> tag(double distance) {
        // The entity's position and the render offset both use the distance, so the renderer
        // measures it from the view.
        bob.posZ = distance;
        TestGame.drawn.clear();
        client.renderManager.renderEntityWithPosition(bob, 0, 0, distance, 0, 0);
        return new ArrayList<>(TestGame.drawn);
    }

    @Test
    void nameTagsFollowDistanceTargetingAndVisibility() {
        // At 60 the label is drawn twice: first white at alpha 0x20 (553648127 is 0x20FFFFFF),
        // then opaque white (-1).
        assertEquals(List.of(553648127, -1), tag(60).stream().map(TestGame.Drawn::colour).toList());
        assertEquals(2.3F, tag(60).get(0).worldY(), 1e-5F);
        // Past 64 the label is not drawn at all.
        assertEquals(List.of(), tag(70));
        bob.targeted = true;
        assertEquals(List.of(new TestGame.Drawn("Bob", -9, 0, 553648127, 2.25F)), tag(30));
        // A targeted entity's label is drawn only once, translucent and 2.25 up, and is already
        // gone by 40.
        assertEquals(List.of(), tag(40));
        TestGame.enable(NameTagsFeature.class, true);
        assertEquals(Collections.nCopies(2, "Bob \u00a7f[\u00a7220\u00a7f]"), tag(20).stream().map(TestGame.Drawn::text).toList());
        // With NameTags on, the distance is added as "[20]" and both draws turn red for a targeted
        // entity.
        assertEquals(List.of(0xff0000, 0xff0000), tag(20).stream().map(TestGame.Drawn::colour).toList());
        assertEquals(List.of(), tag(70));
        bob.targeted = false;
        bob.sleeping = true;
        assertEquals(List.of(0xffffff, 0xffffff), tag(20).stream().map(TestGame.Drawn::colour).toList());
        // A sleeping entity's label drops to 0.8 and is white again.
        assertEquals(0.8F, tag(20).get(0).worldY(), 1e-5F);
        // The label waives its own 64 with NameTags on; render's gate at 64 (tag(70) above) comes first.
        bob.posZ = 100;
        TestGame.drawn.clear();
        renderer(new RecordingModel(), null, new int[1], -1, -1, -1, -1).renderNameText(bob, "Bob", 0, 0, 0, 64);
        // Called directly, renderNameText still makes both draws at 100.
        assertEquals(2, TestGame.drawn.size());

        bob.riddenByEntity = new EntityLivingBase("Horse");
        assertEquals(List.of(), tag(10));
        bob.riddenByEntity = null;
        bob.invisible = true;
        assertEquals(List.of(), tag(10));
        client.renderManager.renderViewEntity = bob;
        bob.invisible = false;
        // Being ridden, being invisible, or being the view entity each removes the label.
        assertEquals(List.of(), tag(10));
    }

    /** Bob's label at the origin over black, read beside its text. */
    private int labelBackground(LivingEntityRenderer renderer) {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        TestGame.drawn.clear();
        renderer.renderNameText(bob, "Bob", 0, -2.3, 0, 64);
        // Reads the label's background at a point beside its text; black means no background
        // colour was set.
        return TestGame.pixel(542, 216);
    }

    @Test
    void labelIsFilteredColouredForFriendsAndEnemiesAndShowsArmour() throws IOException {
        LivingEntityRenderer renderer = renderer(new RecordingModel(), null, new int[1], -1, -1, -1, -1);
        bob.posZ = 5;
        TestGame.config("tag Bob Robert", "name Robert Rob", "friend " + bob.uniqueId);
        assertEquals(0x4C0000, labelBackground(renderer));
        // Filters chain in file order, tag Bob to Robert and then name Robert to Rob, and a friend
        // gets the 0x4C0000 background.
        assertEquals(List.of("Rob", "Rob"), TestGame.texts());
        // With NameTags the label grows with the distance: at 10 its top edge is 0.084 above the origin.
        TestGame.enable(NameTagsFeature.class, true);
        bob.posZ = 10;
        labelBackground(renderer);
        // With NameTags on at distance 10, y 252 falls inside the background and y 276 outside it.
        assertEquals(List.of(0x4C0000, 0), List.of(TestGame.pixel(427, 252), TestGame.pixel(427, 276)));
        TestGame.enable(NameTagsFeature.class, false);
        bob.posZ = 5;
        TestGame.config("enemy " + bob.uniqueId);
        assertEquals(0x004C00, labelBackground(renderer));
        TestGame.config();
        // An empty file clears the relation colour and the filters, so the background is black and
        // the name is back to Bob.
        assertEquals(List.of(0, "Bob"), List.of(labelBackground(renderer), TestGame.texts().get(0)));

        TestGame.enable(ArmorFeature.class, true);
        bob.inventory.currentItem = new ItemStack(1, true);
        bob.inventory.armorInventory[2] = new ItemStack(1, false);
        bob.inventory.armorInventory[0] = new ItemStack(1, true);
        labelBackground(renderer);
        // Only the two stacks made with true add an "enc" draw, and both come before the name's
        // two draws.
        assertEquals(List.of("enc", "enc", "Bob", "Bob"), TestGame.texts());
    }

    @Test
    void modulesAreToggledByTheirKeys() {
        ModuleManager.keyPressed(GLFW.GLFW_KEY_N);
        ModuleManager.keyPressed(GLFW.GLFW_KEY_B);
        ModuleManager.keyPressed(GLFW.GLFW_KEY_B);
        ModuleManager.keyPressed(GLFW.GLFW_KEY_C);
        ModuleManager.keyPressed(GLFW.GLFW_KEY_X);
        // N once turns NameTags on, B twice returns Armor to off, C once turns Chat on, and X
        // toggles nothing.
        assertEquals(List.of(true, false, true), List.of(ModuleManager.getModule(NameTagsFeature.class).isEnabled(),
                ModuleManager.getModule(ArmorFeature.class).isEnabled(), ModuleManager.getModule(ChatModule.class).isEnabled()));
    }
}
