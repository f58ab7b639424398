// Stand-in for Minecraft's Screen (the game is not available here): the type only, nothing is shown.
package net.minecraft.client.gui.screens;

public class Screen {}
