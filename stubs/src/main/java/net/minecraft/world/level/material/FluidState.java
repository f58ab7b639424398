// Stand-in for Minecraft's FluidState (the game is not available here): the stand-in world holds no fluids.
package net.minecraft.world.level.material;

public class FluidState {
    public boolean isEmpty() {
        return true;
    }
}
