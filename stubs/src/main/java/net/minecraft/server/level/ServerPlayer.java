// Stand-in for Minecraft's ServerPlayer (the game is not available here): overlay messages are printed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final String name;

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("[" + name + "] " + message.getString());
    }
}
