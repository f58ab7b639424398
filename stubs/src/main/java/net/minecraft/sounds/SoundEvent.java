// Stand-in for Minecraft's SoundEvent (the game is not available here): nothing is played.
package net.minecraft.sounds;

public final class SoundEvent {}
