// Stand-in for NeoForge's ModConfig (NeoForge is not available here).
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { SYNCED }
}
