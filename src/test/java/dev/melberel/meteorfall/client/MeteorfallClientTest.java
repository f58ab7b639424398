/*
 * Exercises the client side of the meteor: the renderer registered for its entity type, the trail
 * particles a ticking meteor emits, and the config screen factory offered to the mod list.
 * ParticleLevel counts particles instead of showing them. An anonymous SubmitNodeCollector records
 * what the renderer submits, so the test can count glow quads and block lumps. Rendering runs in
 * the order createRenderState, extractRenderState, submit.
 */
package dev.melberel.meteorfall.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.melberel.meteorfall.entity.MeteorEntity;
import dev.melberel.meteorfall.entity.MeteorSize;
import dev.melberel.meteorfall.example.ExampleServer;
import dev.melberel.meteorfall.registry.ModBlocks;
import dev.melberel.meteorfall.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class MeteorfallClientTest {
    /**
     * Created for each test instance; it gives access to the registered renderers and to the mod
     * container.
     */
    private final ExampleServer.Host host = ExampleServer.load();

    /** A level that counts the particles it is given. */
    private static class ParticleLevel extends Level {
        /**
         * Counts always-visible particles only; no other particle call is overridden here.
         */
        int particles;

        /**
         * clientSide decides which side the meteor runs on; the trail test expects no particles
         * when it is false.
         */
        ParticleLevel(boolean clientSide) {
            super(Level.OVERWORLD, clientSide, 17L);
        }

        @Override
        public void addAlwaysVisibleParticle(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z,
                double xSpeed, double ySpeed, double zSpeed) {
            particles++;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void rendererDrawsTwoGlowQuadsAndSevenLumpsScaledBySize() {
        // Raw provider type, hence the suppressed warnings; the cast to MeteorRenderer depends on
        // what the mod registered for the meteor.
        EntityRendererProvider provider = host.renderers().get(ModEntities.METEOR.get());
        MeteorRenderer renderer = (MeteorRenderer) provider.create(new EntityRendererProvider.Context());
        for (MeteorSize size : MeteorSize.values()) {
            List<String> textures = new ArrayList<>();
            List<Float> quadScales = new ArrayList<>();
            List<BlockState> lumps = new ArrayList<>();
            // Records the texture and x scale of each custom quad and the state of each submitted
            // block.
            SubmitNodeCollector collector = new SubmitNodeCollector() {
                @Override
                public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer geometry) {
                    textures.add(type.texture().toString());
                    // The x scale of the current pose matrix, which the test compares with the
                    // size's renderScale.
                    quadScales.add(poseStack.last().pose().getScale(new Vector3f()).x);
                }

                @Override
                public void submitBlock(PoseStack poseStack, BlockState state, int light, int overlay, int outline) {
                    lumps.add(state);
                }
            };
            // A fresh render state for each size, so nothing carries over from the previous size;
            // partial tick 0 is passed.
            MeteorRenderer.MeteorRenderState state = renderer.createRenderState();
            renderer.extractRenderState(MeteorEntity.create(new ParticleLevel(true), size, Vec3.ZERO, Vec3.ZERO), state, 0.0F);
            renderer.submit(state, new PoseStack(), collector, new CameraRenderState());

            // Two glow quads, both using the glow texture that the load test checks is present.
            assertEquals(List.of("meteorfall:textures/entity/meteor_glow.png", "meteorfall:textures/entity/meteor_glow.png"), textures);
            // At age 0 the flicker is 1, so the outer glow is exactly 4.8 × the size's scale.
            assertEquals(4.8F * size.renderScale, quadScales.get(0), 1.0E-4F);
            // Seven lumps for every size, 3 of molten meteorite and 4 of plain stone.
            assertEquals(7, lumps.size());
            assertEquals(3, lumps.stream().filter(lump -> lump.getBlock() == ModBlocks.MOLTEN_METEORITE.get()).count());
            assertEquals(4, lumps.stream().filter(lump -> lump.getBlock() == ModBlocks.METEORITE_STONE.get()).count());
        }
    }

    @Test
    void trailParticlesOnlyOnTheClientAndMoreForLargerMeteors() {
        // Index 0 is a server-side level with a small meteor, 1 a client-side level with a small
        // one, and 2 a client-side level with a large one.
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            ParticleLevel level = new ParticleLevel(i > 0);
            MeteorSize size = i == 2 ? MeteorSize.LARGE : MeteorSize.SMALL;
            // The meteor is never added to the level; one direct tick is enough to emit its trail.
            MeteorEntity.create(level, size, new Vec3(0.5, 200.0, 0.5), new Vec3(0.0, -1.5, 0.0)).tick();
            counts[i] = level.particles;
        }
        assertEquals(0, counts[0]);
        // At least 20 particles for a small meteor, and a large one must give more than 15 beyond
        // that; the message prints both counts.
        assertTrue(counts[1] >= 20 && counts[2] > counts[1] + 15, counts[1] + " then " + counts[2]);
    }

    @Test
    void modListGetsAConfigurationScreenForTheMod() {
        // orElseThrow fails the test if the mod registered no config screen factory.
        IConfigScreenFactory factory = host.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // new Screen() is passed as the parent screen argument.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(host.container(), new Screen()));
    }
}
