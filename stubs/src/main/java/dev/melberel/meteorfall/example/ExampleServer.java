// The example server: the host's part of a single-player game on the stand-in, not part of the mod.
package dev.melberel.meteorfall.example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.melberel.meteorfall.Meteorfall;
import dev.melberel.meteorfall.client.MeteorfallClient;
import dev.melberel.meteorfall.entity.MeteorEntity;
import dev.melberel.meteorfall.registry.ModEntities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleServer {
    /** What the host keeps once the mod has loaded. */
    public record Host(ModContainer container, CommandDispatcher<CommandSourceStack> dispatcher,
            Map<EntityType<?>, EntityRendererProvider<?>> renderers) {}

    private static Host host;

    private ExampleServer() {}

    /** Loads the mod as NeoForge would, once: the buses are static. */
    public static synchronized Host load() {
        if (host == null) {
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(Meteorfall.MODID);
            // Built directly here, where NeoForge constructs mod classes itself while loading.
            new Meteorfall(modBus, container);
            new MeteorfallClient(container);
            modBus.register(MeteorfallClient.class);
            // One event for all registries, unlike NeoForge, which fires one per registry.
            modBus.post(new RegisterEvent());
            EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
            CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
            // Fired once for the process, where a real server fires it again when it reloads its
            // data.
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
            host = new Host(container, dispatcher, renderers.getRenderers());
        }
        return host;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) throws InterruptedException {
        Host host = load();
        ServerLevel level = new ServerLevel(Level.OVERWORLD, System.currentTimeMillis());
        ServerPlayer player = new ServerPlayer(level, "Player");
        player.setPos(new Vec3(0.5, 64.0, 0.5));
        player.setXRot(10.0F);
        level.players().add(player);
        CommandSourceStack asPlayer = new CommandSourceStack(level, player, player.position(), 4, "Player");
        CommandSourceStack asConsole = new CommandSourceStack(level, null, new Vec3(0.5, 64.0, 0.5), 4, "Server");
        EntityRenderer renderer = host.renderers().get(ModEntities.METEOR.get()).create(new EntityRendererProvider.Context());
        SubmitNodeCollector drawsNothing = new SubmitNodeCollector() {
            @Override
            public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer geometry) {}

            @Override
            public void submitBlock(PoseStack poseStack, BlockState state, int light, int overlay, int outline) {}
        };

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (Exception ignored) {
                // End of input stops the server all the same.
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Meteorfall example server: type /meteorfall summon [small|medium|large], /meteorfall shower or stop");

        while (true) {
            long start = System.nanoTime();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
                    return;
                }
                try {
                    if (line.startsWith("/")) {
                        host.dispatcher().execute(line.substring(1), asPlayer);
                    } else if (!line.isEmpty()) {
                        host.dispatcher().execute(line, asConsole);
                    }
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
            level.tick();
            for (Entity entity : List.copyOf(level.getAllEntities())) {
                if (entity instanceof MeteorEntity meteor) {
                    EntityRenderState state = renderer.createRenderState();
                    // Partial tick 0, once per tick, unlike the game, which renders every frame
                    // with its partial tick.
                    renderer.extractRenderState(meteor, state, 0.0F);
                    renderer.submit(state, new PoseStack(), drawsNothing, new CameraRenderState());
                }
            }
            // Waits out a 50 ms tick; unlike the game's server, a late tick is not made up by
            // running the next ones sooner.
            Thread.sleep(Math.max(0L, 50L - (System.nanoTime() - start) / 1_000_000L));
        }
    }
}
