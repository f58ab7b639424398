// Stand-in for Minecraft's DropExperienceBlock (the game is not available here): nothing is mined, so no experience drops.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.UniformInt;

public class DropExperienceBlock extends Block {
    public DropExperienceBlock(UniformInt experience, Properties properties) {
        super(properties);
    }
}
