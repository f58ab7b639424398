// Stand-in for Minecraft's EntityRenderState (the game is not available here).
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public float ageInTicks;
    public int outlineColor;
}
