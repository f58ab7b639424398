// Stand-in for Minecraft's SimpleParticleType (the game is not available here).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {}
