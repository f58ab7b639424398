// Stand-in for Minecraft's ResourceKey (the game is not available here).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {}
