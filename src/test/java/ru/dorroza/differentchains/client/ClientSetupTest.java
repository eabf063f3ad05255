/*
 * Loads the mod on the client dist, opens the anchor select menu for a player and picks its first
 * option. After each step it checks that the matching screen is open over the client's copy of the
 * menu, with the menu's title, its height and a background cut for its rows. It then checks that
 * both mod entity types get a no-op renderer. TestHost builds the mod container only on its first
 * call in a JVM, so the dist given here applies only if no other test loaded the mod before.
 */
package ru.dorroza.differentchains.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import ru.dorroza.differentchains.TestHost;
import ru.dorroza.differentchains.menu.AnchorMenuOpener;
import ru.dorroza.differentchains.menu.PendingCatenaryPlacement;
import ru.dorroza.differentchains.registry.ModEntities;
import ru.dorroza.differentchains.registry.ModItems;
import ru.dorroza.differentchains.world.entity.CatenaryEntity;

class ClientSetupTest {

    /**
     * The open screen is over the client's copy of the menu, titled and sized for its rows, and
     * draws the chest texture cut to them.
     */
    private static void assertScreen(ServerPlayer player, String title, int rows) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
        assertSame(player.clientMenu, screen.getMenu());
        assertEquals(title, ((TranslatableContents) screen.getTitle().getContents()).getKey());
        // The height is 114 plus 18 per row: 222 for the select menu's six rows, 132 for the
        // confirm menu's one.
        assertEquals(114 + rows * 18, screen.getYSize());
        GuiGraphics graphics = new GuiGraphics();
        screen.renderBackground(graphics, 0, 0, 0.0F);
        int top = screen.getGuiTop();
        // Two blits are expected. The first is the top part from v=0, rows·18+17 high (125 for six
        // rows, 35 for one). The second is the 96-high inventory part from v=126, starting right
        // at the split.
        int split = rows * 18 + 17;
        assertEquals(List.of(List.of(top, 0, split), List.of(top + split, 126, 96)),
            graphics.blits.stream().map(b -> List.of(b.y(), (int) b.v(), b.height())).toList());
    }

    @Test
    void anchorMenusOpenTheirScreensAndBothEntityTypesHaveARenderer() throws ReflectiveOperationException {
        TestHost.load(Dist.CLIENT);
        ServerPlayer player = TestHost.player(new MinecraftServer().overworld(), Vec3.ZERO);
        // A pending placement between (0,2,0) and (4,2,0) with the default chain, sag 333, no
        // fence at either end, a support below each point and the catenary tool as chain stack.
        AnchorMenuOpener.openSelect(player, new PendingCatenaryPlacement(new Vec3(0, 2, 0), new Vec3(4, 2, 0),
            CatenaryEntity.Provider.defaultChain(), 333, false, false, new BlockPos(0, 1, 0), new BlockPos(4, 1, 0),
            new ItemStack(ModItems.CATENARY_TOOL.get())));
        assertScreen(player, "gui.differentchains.anchor_select.title", 6);

        // Slot 0 is "none", which goes straight on to the confirm menu.
        player.containerMenu.clicked(0, 0, ClickType.PICKUP, player);
        assertScreen(player, "gui.differentchains.anchor_confirm.title", 1);

        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        assertInstanceOf(NoopRenderer.class, renderers.get(ModEntities.CATENARY.get()));
        assertInstanceOf(NoopRenderer.class, renderers.get(ModEntities.CHAIN_COLLIDER.get()));
    }
}
