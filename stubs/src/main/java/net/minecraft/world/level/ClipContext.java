// Stand-in for Minecraft's ClipContext (the game is not available here).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
    public enum Block { COLLIDER }

    public enum Fluid { NONE }
}
