// Stand-in for Minecraft's DamageSource (the game is not available here): the type only.
package net.minecraft.world.damagesource;

public class DamageSource {}
