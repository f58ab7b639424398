// Stand-in for Minecraft's NoteBlockInstrument (the game is not available here): named constants only.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument { BASEDRUM }
