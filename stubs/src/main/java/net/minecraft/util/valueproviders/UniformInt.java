// Stand-in for Minecraft's UniformInt (the game is not available here).
package net.minecraft.util.valueproviders;

public record UniformInt(int min, int max) {
    public static UniformInt of(int min, int max) {
        return new UniformInt(min, max);
    }
}
