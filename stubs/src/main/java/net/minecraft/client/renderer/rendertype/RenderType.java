// Stand-in for Minecraft's RenderType (the game is not available here): only the texture it draws with.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(Identifier texture) {}
