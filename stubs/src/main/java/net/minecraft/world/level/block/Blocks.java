// Stand-in for Minecraft's Blocks (the game is not available here): the ground of the flat world and the ones the mod names.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of().replaceable());
    public static final Block FIRE = register("fire", Properties.of().replaceable());
    public static final Block STONE = solid("stone");
    public static final Block DIRT = solid("dirt");
    public static final Block GRASS_BLOCK = solid("grass_block");
    public static final Block COARSE_DIRT = solid("coarse_dirt");
    public static final Block PODZOL = solid("podzol");
    public static final Block MYCELIUM = solid("mycelium");
    public static final Block ROOTED_DIRT = solid("rooted_dirt");
    public static final Block MOSS_BLOCK = solid("moss_block");
    public static final Block DIRT_PATH = solid("dirt_path");
    public static final Block MAGMA_BLOCK = solid("magma_block");
    public static final Block DEEPSLATE_GOLD_ORE = solid("deepslate_gold_ore");
    public static final Block DEEPSLATE_REDSTONE_ORE = solid("deepslate_redstone_ore");
    public static final Block DEEPSLATE_LAPIS_ORE = solid("deepslate_lapis_ore");
    public static final Block DEEPSLATE_DIAMOND_ORE = solid("deepslate_diamond_ore");
    public static final Block DEEPSLATE_EMERALD_ORE = solid("deepslate_emerald_ore");
    public static final Block AMETHYST_BLOCK = solid("amethyst_block");
    public static final Block CRYING_OBSIDIAN = solid("crying_obsidian");
    public static final Block ANCIENT_DEBRIS = solid("ancient_debris");

    private Blocks() {}

    /**
     * Every solid block here gets stone's hardness of 1.5, whereas Minecraft gives dirt, grass and
     * many others lower values.
     */
    private static Block solid(String name) {
        return register(name, Properties.of().strength(1.5F, 6.0F));
    }

    private static Block register(String name, Properties properties) {
        return new Block(properties.setId(Identifier.withDefaultNamespace(name)));
    }
}
