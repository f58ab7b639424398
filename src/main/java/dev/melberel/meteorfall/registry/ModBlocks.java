/*
 * Declares the mod's five blocks in one deferred block register under the "meteorfall" namespace.
 * Each holder resolves to its block only after the register has been attached to the mod event bus
 * and registration has run. All five share the drum note-block instrument, the correct-tool
 * requirement and a blast resistance of 9.0. They differ in hardness, sound, map colour, light and
 * block class. ModItems wraps each holder in a block item, and MeteorImpact places them when
 * building an impact site.
 */
package dev.melberel.meteorfall.registry;

import dev.melberel.meteorfall.block.MoltenMeteoriteBlock;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    /**
     * Every holder below is created through this register, so it must be registered on the mod
     * event bus or none of them will resolve.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("meteorfall");

    /**
     * A plain Block. strength(3.5F, 9.0F) sets hardness 3.5 and explosion resistance 9.0, and
     * requiresCorrectToolForDrops means it drops nothing unless mined with a suitable tool.
     */
    public static final DeferredBlock<Block> METEORITE_STONE = BLOCKS.registerSimpleBlock("meteorite_stone",
            p -> p.mapColor(MapColor.COLOR_BLACK)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(3.5F, 9.0F)
                    .sound(SoundType.DEEPSLATE));

    /**
     * Same stats as METEORITE_STONE; only the sound differs.
     */
    public static final DeferredBlock<Block> POLISHED_METEORITE = BLOCKS.registerSimpleBlock("polished_meteorite",
            p -> p.mapColor(MapColor.COLOR_BLACK)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(3.5F, 9.0F)
                    .sound(SoundType.POLISHED_DEEPSLATE));

    /** A super-heated, glowing piece of the meteor. */
    public static final DeferredBlock<MoltenMeteoriteBlock> MOLTEN_METEORITE = BLOCKS.registerBlock("molten_meteorite",
            MoltenMeteoriteBlock::new,
            p -> p.mapColor(MapColor.NETHER)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(3.5F, 9.0F)
                    .sound(SoundType.BASALT)
                    .lightLevel(state -> 12)
                    .emissiveRendering(state -> true)
                    .randomTicks());

    /**
     * Hardness 4.0, half a point above the stone, with the same resistance and sound.
     */
    public static final DeferredBlock<Block> METEORIC_IRON_ORE = BLOCKS.registerSimpleBlock("meteoric_iron_ore",
            p -> p.mapColor(MapColor.COLOR_BLACK)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(4.0F, 9.0F)
                    .sound(SoundType.DEEPSLATE));

    /** Luminous ore that drops experience when mined. */
    public static final DeferredBlock<DropExperienceBlock> CELESTIAL_ORE = BLOCKS.registerBlock("celestial_ore",
            p -> new DropExperienceBlock(UniformInt.of(4, 9), p),
            p -> p.mapColor(MapColor.COLOR_CYAN)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(5.0F, 9.0F)
                    .sound(SoundType.DEEPSLATE)
                    .lightLevel(state -> 7));

    /**
     * The private constructor keeps this a holder of static fields only.
     */
    private ModBlocks() {
    }
}
