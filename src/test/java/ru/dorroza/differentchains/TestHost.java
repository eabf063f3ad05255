package ru.dorroza.differentchains;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

/**
 * Test side of the stand-in host: loads the mod once per test JVM as Forge would, and makes
 * players and clicks the way the game does.
 */
public final class TestHost {
    private static FMLModContainer container;

    private TestHost() {
    }

    public static synchronized FMLModContainer load(Dist dist) throws ReflectiveOperationException {
        if (container == null) {
            container = new FMLModContainer(DifferentChains.class, dist);
        }
        return container;
    }

    public static ServerPlayer player(ServerLevel level, Vec3 pos) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level);
        player.setPos(pos);
        return player;
    }

    /** A right-click with the main hand on a block face, at the given hit point. */
    public static InteractionResult useOn(ServerPlayer player, BlockPos pos, Direction face, Vec3 hit) {
        return player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false)));
    }

    /** The level's entities of a kind, in the order they were added; with a tag, only those that carry it. */
    public static <T extends Entity> List<T> entities(ServerLevel level, Class<T> kind, String tag) {
        return StreamSupport.stream(level.getAllEntities().spliterator(), false)
            .filter(e -> kind.isInstance(e) && (tag == null || e.getTags().contains(tag))).map(kind::cast).toList();
    }

    /** The translation key of the last message shown to the player. */
    public static String lastMessage(ServerPlayer player) {
        return ((TranslatableContents) player.shownMessages.get(player.shownMessages.size() - 1).getContents()).getKey();
    }
}
