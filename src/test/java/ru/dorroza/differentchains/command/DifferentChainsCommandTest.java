/*
 * Checks the operator command through its effect on chains. With physics off, a kicked chain's
 * display entities do not move. With support breaking on, a chain whose support block is gone is
 * removed and drops items. A permission level of 1 gets failures and leaves both settings alone,
 * and both settings survive a save and restart. Each test gets a fresh server over its own
 * temporary world folder; calling start() again inside a test builds a new server over the same
 * folder, which is how the restart is made.
 */
package ru.dorroza.differentchains.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import ru.dorroza.differentchains.TestHost;
import ru.dorroza.differentchains.registry.ModItems;
import ru.dorroza.differentchains.world.DifferentChainsWorldData;
import ru.dorroza.differentchains.world.entity.CatenaryEntity;

class DifferentChainsCommandTest {
    private static final BlockPos FROM = new BlockPos(0, 64, 0);
    private static final BlockPos TO = new BlockPos(4, 64, 0);

    /**
     * JUnit gives each test a new empty folder, and it stays the same for the whole test, which
     * the restart relies on.
     */
    @TempDir
    Path world;
    private MinecraftServer server;
    private ServerLevel level;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        TestHost.load(Dist.DEDICATED_SERVER);
    }

    /** Starts a server over the test's world folder; called again, it is a restart. */
    @BeforeEach
    void start() {
        server = new MinecraftServer(world);
        level = server.overworld();
    }

    /** A chain hung between two stone supports, holding the given anchor item. */
    private CatenaryEntity spawnChain(ItemStack anchors) {
        level.setBlock(FROM, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(TO, Blocks.STONE.defaultBlockState(), 3);
        // Ends at the two block centres, default chain provider, sag 500, neither end on a fence,
        // supports FROM and TO, and a heavy chain as the chain item. The test world holds no other
        // chain, so the first one found is this one.
        CatenaryEntity.spawn(level, Vec3.atCenterOf(FROM), Vec3.atCenterOf(TO), CatenaryEntity.Provider.defaultChain(), 500,
            false, false, anchors, FROM, TO, new ItemStack(ModItems.HEAVY_CHAIN.get()));
        return TestHost.entities(level, CatenaryEntity.class, null).get(0);
    }

    /**
     * Chains show through display entities, so their positions stand for the chain's shape; equal
     * lists across a tick mean nothing moved.
     */
    private List<Vec3> visuals() {
        return TestHost.entities(level, Display.class, null).stream().map(Entity::position).toList();
    }

    private CommandSourceStack run(CommandSourceStack source, String command) {
        server.getCommands().performPrefixedCommand(source, command);
        return source;
    }

    @Test
    void operatorTurnsPhysicsOffSoAKickedChainStaysAtRest() {
        CatenaryEntity chain = spawnChain(ItemStack.EMPTY);
        CommandSourceStack console = run(server.createCommandSourceStack(), "/differentchains physics_enabled false");
        assertEquals(List.of(Component.translatable("commands.differentchains.physics_enabled", false)), console.successes);

        // The first tick comes before the rest shape is taken, so only the kick's tick is
        // compared.
        level.tick(() -> true);
        List<Vec3> rest = visuals();
        chain.kick(new Vec3(0, 0, 1));
        level.tick(() -> true);
        assertEquals(rest, visuals());
    }

    @Test
    void operatorTurnsSupportBreakingOnSoAChainWithoutItsSupportBreaksAndDrops() {
        CatenaryEntity chain = spawnChain(new ItemStack(Items.LANTERN, 5));
        // With the setting still at its default, removing FROM's stone leaves the chain in place
        // after a tick.
        level.setBlock(FROM, Blocks.AIR.defaultBlockState(), 3);
        level.tick(() -> true);
        assertFalse(chain.isRemoved());

        CommandSourceStack console = run(server.createCommandSourceStack(), "/differentchains support_breaks_chains true");
        assertEquals(List.of(Component.translatable("commands.differentchains.support_breaks_chains", true)), console.successes);
        level.tick(() -> true);
        assertTrue(chain.isRemoved());
        // The expected drops are one heavy chain and two lanterns, though five lanterns were given
        // as anchors.
        assertEquals(List.of("1 differentchains:heavy_chain", "2 minecraft:lantern"), TestHost.entities(level, ItemEntity.class, null).stream()
            .map(e -> e.getItem().toString()).toList());
    }

    @Test
    void onlyOperatorsChangeTheSettings() {
        DifferentChainsWorldData data = DifferentChainsWorldData.get(server);
        // Level 1 is below the 2 the command requires, so both runs fail, and physics stays on
        // while support breaking stays off.
        CommandSourceStack player = server.createCommandSourceStack().withPermission(1);
        run(player, "/differentchains physics_enabled false");
        run(player, "/differentchains support_breaks_chains true");
        assertEquals(List.of(), player.successes);
        assertEquals(2, player.failures.size());
        assertTrue(data.physicsEnabled());
        assertFalse(data.supportBreaksChains());

        run(player.withPermission(2), "/differentchains physics_enabled false");
        assertFalse(data.physicsEnabled());
    }

    @Test
    void bothSettingsHoldAfterTheWorldIsSavedAndTheServerRestarts() {
        run(server.createCommandSourceStack(), "/differentchains physics_enabled false");
        run(server.createCommandSourceStack(), "/differentchains support_breaks_chains true");
        // Saving writes the settings to the world folder; start() then replaces server and level,
        // and the new chain must follow both settings.
        server.saveEverything(false, true, true);
        start();

        CatenaryEntity chain = spawnChain(ItemStack.EMPTY);
        level.tick(() -> true);
        List<Vec3> rest = visuals();
        chain.kick(new Vec3(0, 0, 1));
        level.tick(() -> true);
        assertEquals(rest, visuals());
        level.setBlock(FROM, Blocks.AIR.defaultBlockState(), 3);
        level.tick(() -> true);
        assertTrue(chain.isRemoved());
    }
}
