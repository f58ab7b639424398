/*
 * Renders a meteor entity as a camera-facing glow plus a tumbling cluster of block models.
 * extractRenderState copies the entity's render scale into the state and resolves the meteorite
 * stone and molten meteorite block models each frame. submit then draws two billboarded glow quads
 * and the seven lumps from that state alone, using the entity's age for both flicker and spin. The
 * culling box is widened in proportion to the render scale.
 */
package dev.melberel.meteorfall.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.melberel.meteorfall.Meteorfall;
import dev.melberel.meteorfall.entity.MeteorEntity;
import dev.melberel.meteorfall.registry.ModBlocks;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

/**
 * A jagged knot of the two rock models, tumbling against a camera-facing glow that flickers
 * like burning gas. The glow is drawn directly in submit() through a translucent RenderType.
 */
public class MeteorRenderer extends EntityRenderer<MeteorEntity, MeteorRenderer.MeteorRenderState> {
    /**
     * One display context, reused for both block model lookups.
     */
    private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();
    /**
     * Translucent entity render type over the glow texture; both glow quads are submitted with it.
     */
    private static final RenderType GLOW = RenderTypes.entityTranslucent(Meteorfall.id("textures/entity/meteor_glow.png"));

    /**
     * Each lump is an offset and a size in units of the render scale, plus whether it uses the
     * molten model. The first lump sits at the centre and is the largest at 0.72, forming the core
     * the others stick out from.
     */
    private static final Lump[] LUMPS = {
        new Lump( 0.00f,  0.00f, 0.00f, 0.72f, false),
        new Lump( 0.27f,  0.11f, 0.04f, 0.46f, true),
        new Lump(-0.24f, -0.17f, 0.19f, 0.50f, false),
        new Lump(-0.07f,  0.29f,-0.26f, 0.41f, true),
        new Lump( 0.13f, -0.27f,-0.21f, 0.43f, false),
        new Lump(-0.31f,  0.09f,-0.12f, 0.37f, true),
        new Lump( 0.18f,  0.21f, 0.29f, 0.33f, false),
    };

    /**
     * Carries only what submit needs, filled in by extractRenderState, so drawing reads nothing
     * from the entity itself.
     */
    public static class MeteorRenderState extends EntityRenderState {
        float scale = 1.0f;
        final BlockModelRenderState rock = new BlockModelRenderState();
        final BlockModelRenderState molten = new BlockModelRenderState();
    }

    private final BlockModelResolver blockModelResolver;

    public MeteorRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow is drawn under the meteor.
        this.shadowRadius = 0.0f;
        this.blockModelResolver = context.getBlockModelResolver();
    }

    @Override
    public MeteorRenderState createRenderState() {
        return new MeteorRenderState();
    }

    @Override
    public void extractRenderState(MeteorEntity entity, MeteorRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // A render scale of 2, for example, doubles every lump offset, lump size and glow size in
        // submit.
        state.scale = entity.getSize().renderScale;
        // Both models are resolved again on every extraction, each from its block's default state.
        blockModelResolver.update(state.rock, ModBlocks.METEORITE_STONE.get().defaultBlockState(), DISPLAY_CONTEXT);
        blockModelResolver.update(state.molten, ModBlocks.MOLTEN_METEORITE.get().defaultBlockState(), DISPLAY_CONTEXT);
    }

    @Override
    protected AABB getBoundingBoxForCulling(MeteorEntity entity, float partialTick) {
        // Grown by 2.5 times the render scale on every side, for example 5 blocks per side at
        // scale 2, because the glow and lumps are sized from that scale rather than from the
        // hitbox.
        return super.getBoundingBoxForCulling(entity, partialTick).inflate(entity.getSize().renderScale * 2.5);
    }

    @Override
    public void submit(MeteorRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        float scale = state.scale;
        // Age in ticks drives both the glow flicker and the tumble.
        float time = state.ageInTicks;

        poseStack.pushPose();
        // Raises the whole drawing half a block above the entity's position.
        poseStack.translate(0.0f, 0.5f, 0.0f);

        // Two sine waves at different speeds make the glow size wobble irregularly between about
        // 0.87 and 1.13 times its base.
        float flicker = 1.0f + 0.08f * Mth.sin(time * 0.9f) + 0.05f * Mth.sin(time * 2.3f);

        poseStack.pushPose();
        // Rotating by the camera orientation turns the flat quads to face the viewer.
        poseStack.rotate(camera.orientation);
        // Outer halo, 4.8 times the scale wide before flicker, so 4.8 blocks at scale 1, drawn
        // with a fully opaque vertex colour.
        glowQuad(poseStack, collector, scale * 4.8f * flicker, 0xFFFFFFFF);
        // Moves the inner glow 0.75×scale along the billboard's depth axis, so the two quads don't
        // sit in the same plane.
        poseStack.translate(0.0f, 0.0f, scale * 0.75f);
        // Smaller inner glow, drawn in the same white with a lower alpha.
        glowQuad(poseStack, collector, scale * 2.0f * flicker, 0x9CFFFFFF);
        // Popping here drops the camera rotation, so the rock tumbles in the entity's frame
        // instead of turning with the view.
        poseStack.popPose();

        // Spin rates are 7, 11 and 3 degrees per tick on three axes, giving an uneven tumble; at
        // 20 ticks a second the Y spin alone is 140 degrees a second.
        poseStack.rotateDegrees(Axis.YP, time * 7.0f);
        poseStack.rotateDegrees(Axis.XP, time * 11.0f);
        poseStack.rotateDegrees(Axis.ZP, time * 3.0f);

        for (Lump lump : LUMPS) {
            poseStack.pushPose();
            // The offset is scaled before the lump's own scale is applied, so the lumps stay
            // spread out in proportion to the whole meteor.
            poseStack.translate(lump.x() * scale, lump.y() * scale, lump.z() * scale);
            float size = lump.size() * scale;
            poseStack.scale(size, size, size);
            // A block model spans 0 to 1, so this shift centres the scaled cube on the lump's
            // offset; without it each lump would grow out from its corner.
            poseStack.translate(-0.5f, -0.5f, -0.5f);
            // Three of the seven lumps use the molten model.
            BlockModelRenderState block = lump.molten() ? state.molten : state.rock;
            // 15728880: full brightness packed light
            block.submit(poseStack, collector, 15728880, OverlayTexture.NO_OVERLAY, state.outlineColor);
            poseStack.popPose();
        }
        poseStack.popPose();

        // The base class work runs after the meteor's own geometry, with the pose stack back at
        // its starting state.
        super.submit(state, poseStack, collector, camera);
    }

    /**
     * Draws a unit square centred on the origin, scaled to size in the current pose; the push and
     * pop keep that scale out of the caller's later steps.
     */
    private static void glowQuad(PoseStack poseStack, SubmitNodeCollector collector, float size, int color) {
        poseStack.pushPose();
        poseStack.scale(size, size, size);
        collector.submitCustomGeometry(poseStack, GLOW, (pose, buffer) -> {
            // Corners run counter-clockwise from bottom-left with V flipped, so the texture's top
            // row lands at the quad's top edge.
            vertex(buffer, pose, -0.5f, -0.5f, 0.0f, 1.0f, color);
            vertex(buffer, pose,  0.5f, -0.5f, 1.0f, 1.0f, color);
            vertex(buffer, pose,  0.5f,  0.5f, 1.0f, 0.0f, color);
            vertex(buffer, pose, -0.5f,  0.5f, 0.0f, 0.0f, color);
        });
        poseStack.popPose();
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float u, float v, int color) {
        // Every glow vertex lies at z=0 in its pose and gets the same full-bright light value as
        // the lumps, plus a fixed normal.
        buffer.addVertex(pose, x, y, 0.0f).setColor(color).setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(15728880)
            .setNormal(pose, 0.0f, 1.0f, 0.0f);
    }

    private record Lump(float x, float y, float z, float size, boolean molten) {}
}
