// Stand-in for Minecraft's CommandSourceStack (the game is not available here): who runs a command, and where; replies are printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class CommandSourceStack {
    private final ServerLevel level;
    private final @Nullable Entity entity;
    private final Vec3 position;
    private final int permissionLevel;
    private final String name;

    public CommandSourceStack(ServerLevel level, @Nullable Entity entity, Vec3 position, int permissionLevel, String name) {
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * Prints every message and ignores broadcastToAdmins; Minecraft's also relays the message to
     * operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println("[" + name + "] " + message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println("[" + name + "] " + message.getString());
    }
}
