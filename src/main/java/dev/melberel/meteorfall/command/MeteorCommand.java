/*
 * Registers the operator-only /meteorfall command tree with two branches, summon (with an optional
 * size) and shower, and runs each. Summon ray-casts up to LOOK_RANGE blocks from the caller's
 * eyes. If a block is hit there, the meteor is launched at that point; otherwise
 * MeteorSpawner.spawnNear is asked to place it relative to the source position. Shower only works
 * when the source is a player. Each handler returns 1 after a success message and 0 after a
 * failure message.
 */
package dev.melberel.meteorfall.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.melberel.meteorfall.entity.MeteorEntity;
import dev.melberel.meteorfall.entity.MeteorSize;
import dev.melberel.meteorfall.world.MeteorSpawner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.jspecify.annotations.Nullable;

public final class MeteorCommand {
/** Reach of the look-target ray-cast. */
private static final double LOOK_RANGE = 160.0;

private MeteorCommand() {}

public static void register(RegisterCommandsEvent event) {
LiteralArgumentBuilder<CommandSourceStack> summon = Commands.literal("summon")
.executes(context -> summon(
context.getSource(),
null));
// Adds one literal child per enum constant, named by its id, so "summon large" passes LARGE and a
// bare "summon" passes null.
for (MeteorSize size : MeteorSize.values()) {
summon.then(Commands.literal(size.id)
.executes(context -> summon(context.getSource(), size)));
}

// The permission check sits on the root literal, so it covers both summon and shower.
event.getDispatcher().register(Commands.literal("meteorfall")
.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
.then(summon)
.then(Commands.literal("shower")
.executes(context -> shower(context.getSource()))));
}

private static int summon(CommandSourceStack source, @Nullable MeteorSize requested) {
ServerLevel level = source.getLevel();
// No requested size means "random" — rolled per summon, not per command registration.
MeteorSize size = requested != null ? requested : MeteorSize.random(level.getRandom());
// Console and command-block sources have no entity, so lookTarget returns null and the spawnNear
// path is taken.
Vec3 target = lookTarget(level, source.getEntity());
MeteorEntity meteor = target != null
? MeteorSpawner.launchAt(level, target, size)
: MeteorSpawner.spawnNear(level, source.getPosition(), size, 16, 48);
// Either spawner call may return null, and that case is reported as a failure with result 0.
if (meteor == null) {
source.sendFailure(Component.translatable("commands.meteorfall.summon.failed"));
return 0;
}

Component name = Component.translatable("meteorfall.size." + size.id);
// The true flag also broadcasts the success message to other operators.
source.sendSuccess(() -> Component.translatable("commands.meteorfall.summon.success", name), true);
return 1;
}

/**
* Ray-casts the caller's look direction against blocks and returns the hit point, or null if the
* caller is not an entity or no block is hit within range.
*/
private static @Nullable Vec3 lookTarget(ServerLevel level, @Nullable Entity entity) {
if (entity == null) {
return null;
}
Vec3 eye = entity.getEyePosition();
Vec3 end = eye.add(entity.getLookAngle().scale(LOOK_RANGE));
BlockHitResult hit = level.clip(new ClipContext(
eye, end,
ClipContext.Block.COLLIDER,
ClipContext.Fluid.NONE,
entity));
// A MISS, meaning nothing was hit within LOOK_RANGE, yields null, which sends summon to its
// fallback spawn.
return hit.getType() == HitResult.Type.BLOCK ? hit.getLocation() : null;
}

private static int shower(CommandSourceStack source) {
// Non-player entities such as mobs running the command also fall through to the failure branch.
if (source.getEntity() instanceof Player player) {
MeteorSpawner.startShower(source.getLevel(), player);
source.sendSuccess(() -> Component.translatable("commands.meteorfall.shower.success"), true);
return 1;
}

source.sendFailure(Component.translatable("commands.meteorfall.shower.no_player"));
return 0;
}
}
