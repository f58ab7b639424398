package dev.melberel.meteorfall;

import dev.melberel.meteorfall.example.ExampleServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A seeded stand-in world with the mod loaded as the example server loads it. */
public final class TestWorld {
    private TestWorld() {}

    /** Natural meteors are off, so that only what a test starts falls. */
    public static ServerLevel level(long seed) {
        ExampleServer.load();
        MeteorfallConfig.ENABLED.set(false);
        return new ServerLevel(Level.OVERWORLD, seed);
    }

    public static Player player(ServerLevel level, double x, double z) {
        Player player = new Player(level);
        player.setPos(new Vec3(x, 64.0, z));
        level.players().add(player);
        return player;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** A player that keeps the overlay messages it is sent. */
    public static class Player extends ServerPlayer {
        public final List<String> messages = new ArrayList<>();

        Player(ServerLevel level) {
            super(level, "Player");
        }

        @Override
        public void sendOverlayMessage(Component message) {
            messages.add(message.getString());
        }
    }

    /** A command source that keeps its replies. */
    public static class Source extends CommandSourceStack {
        public final List<String> replies = new ArrayList<>();

        public Source(ServerLevel level, Entity entity, Vec3 position, int permissionLevel) {
            super(level, entity, position, permissionLevel, "Source");
        }

        @Override
        public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
            replies.add(message.get().getString());
        }

        @Override
        public void sendFailure(Component message) {
            replies.add(message.getString());
        }
    }
}
