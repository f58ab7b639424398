/*
 * Client-only entry point. The constructor registers NeoForge's generic configuration screen as
 * this mod's config screen. The subscribed handler binds the meteor entity type to MeteorRenderer
 * when entity renderers are registered.
 */
package dev.melberel.meteorfall.client;

import dev.melberel.meteorfall.Meteorfall;
import dev.melberel.meteorfall.registry.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = Meteorfall.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = Meteorfall.MODID, value = Dist.CLIENT)
public final class MeteorfallClient {
    public MeteorfallClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // MeteorRenderer::new receives the provider context as its constructor argument.
        event.registerEntityRenderer(ModEntities.METEOR.get(), MeteorRenderer::new);
    }
}
