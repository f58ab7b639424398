/*
 * Runs /meteorfall summon and /meteorfall shower through the dispatcher the example server loaded.
 * The sources used keep their replies, and the players keep their overlay messages. The tests
 * check the reply texts, the size and aim of a summoned meteor, and the shower's warning radius
 * and fragment count. They also check that summon fails for a console far from any player and is
 * refused for a source below operator level. A return value of 1 is success and 0 is failure.
 */
package dev.melberel.meteorfall.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.melberel.meteorfall.TestWorld;
import dev.melberel.meteorfall.entity.MeteorEntity;
import dev.melberel.meteorfall.entity.MeteorSize;
import dev.melberel.meteorfall.example.ExampleServer;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MeteorCommandTest {
    /**
     * One dispatcher per test instance; each test builds its own seeded world.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = ExampleServer.load().dispatcher();

    @Test
    void summonAimsAMeteorOfTheSizeAtTheBlockThePlayerLooksAt() throws CommandSyntaxException {
        ServerLevel level = TestWorld.level(2L);
        TestWorld.Player player = TestWorld.player(level, 0.5, 0.5);
        player.setXRot(10.0F);
        // Permission level 2 is enough to run summon.
        TestWorld.Source source = new TestWorld.Source(level, player, player.position(), 2);

        assertEquals(1, dispatcher.execute("meteorfall summon large", source));

        assertEquals(List.of("Summoned a large asteroid"), source.replies);
        // The summoned meteor is the only entity in the level.
        MeteorEntity meteor = (MeteorEntity) level.getAllEntities().get(0);
        assertEquals(MeteorSize.LARGE, meteor.getSize());
        // The eye is 1.53 above the feet, so a look 10° down meets the ground about 8.7 blocks south.
        Vec3 path = meteor.getDeltaMovement();
        // Number of steps at the current velocity until the straight path drops to y 64, the
        // player's feet; x and z at that point are where it lands.
        double toGround = (meteor.getY() - 64.0) / -path.y;
        assertEquals(0.5, meteor.getX() + path.x * toGround, 0.2);
        // 9.2 is the 0.5 starting z plus the roughly 8.7 blocks, within 0.2.
        assertEquals(9.2, meteor.getZ() + path.z * toGround, 0.2);
    }

    @Test
    void summonFailsWithNoSpotAndIsForOperatorsOnly() throws CommandSyntaxException {
        ServerLevel level = TestWorld.level(3L);
        TestWorld.player(level, 0.5, 0.5);
        // The console far from every player finds no entity-ticking ground.
        TestWorld.Source farConsole = new TestWorld.Source(level, null, new Vec3(5000.0, 64.0, 0.0), 4);
        assertEquals(0, dispatcher.execute("meteorfall summon", farConsole));
        assertEquals(List.of("Found no place for a meteor to land"), farConsole.replies);

        TestWorld.Source notOperator = new TestWorld.Source(level, null, Vec3.ZERO, 0);
        // Level 0 fails the permission requirement, so the dispatcher throws rather than returning
        // 0, and no meteor appears.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("meteorfall summon small", notOperator));
        assertEquals(List.of(), level.getAllEntities());
    }

    @Test
    void showerSendsFragmentsNearThePlayerAndWarnsPlayersAround() throws CommandSyntaxException {
        ServerLevel level = TestWorld.level(4L);
        TestWorld.Player player = TestWorld.player(level, 0.5, 0.5);
        // The player 200 blocks away is warned and the one at 300 is not, so the warning radius
        // lies between the two.
        TestWorld.Player near = TestWorld.player(level, 200.5, 0.5);
        TestWorld.Player far = TestWorld.player(level, 300.5, 0.5);
        TestWorld.Source source = new TestWorld.Source(level, player, player.position(), 2);

        assertEquals(1, dispatcher.execute("meteorfall shower", source));
        assertEquals(List.of("Started a meteor shower"), source.replies);
        assertEquals(List.of("A meteor shower is starting!"), near.messages);
        assertEquals(List.of(), far.messages);

        // Fragments are due within 610 ticks; each then falls for well under 200.
        TestWorld.tick(level, 800);
        // One impact message for each fragment that landed near the starting player.
        long impacts = player.messages.stream().filter(m -> m.contains("crashed")).count();
        // Between 5 and 9 fragments must have landed within the 800 ticks.
        assertTrue(impacts >= 5 && impacts <= 9, player.messages.toString());

        TestWorld.Source console = new TestWorld.Source(level, null, Vec3.ZERO, 4);
        // A console has no player to centre the shower on, so the command returns 0.
        assertEquals(0, dispatcher.execute("meteorfall shower", console));
        assertEquals(List.of("Only a player can start a meteor shower"), console.replies);
    }
}
