// Stand-in for Minecraft's Player (the game is not available here).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public boolean isSpectator() {
        return false;
    }
}
