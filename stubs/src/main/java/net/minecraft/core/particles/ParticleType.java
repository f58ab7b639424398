// Stand-in for Minecraft's ParticleType (the game is not available here).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {}
