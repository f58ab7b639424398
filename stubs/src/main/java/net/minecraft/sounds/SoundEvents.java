// Stand-in for Minecraft's SoundEvents (the game is not available here): the ones the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent FIRECHARGE_USE = new SoundEvent();
    public static final SoundEvent FIREWORK_ROCKET_LARGE_BLAST_FAR = new SoundEvent();
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent();
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent();
    public static final SoundEvent LAVA_EXTINGUISH = new SoundEvent();

    private SoundEvents() {}
}
