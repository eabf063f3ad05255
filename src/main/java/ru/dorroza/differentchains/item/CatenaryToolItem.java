/*
 * Runs a two-click placement of a hanging line between two points. The first server-side click on
 * a block stores that point in the stack's custom data: its dimension, coordinates, a fence flag
 * and the clicked block. The second click must be in the same dimension and at a distance within
 * range. It then clears the stored point and opens the anchor selection menu with a
 * `PendingCatenaryPlacement`, which carries both points, the sag, the provider and a one-count
 * copy of the stack. Sneaking on a fence snaps the point to the fence, and sneaking on anything
 * else discards a stored point. Sag and provider come from an optional settings compound, or else
 * from the constructor defaults.
 */
package ru.dorroza.differentchains.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import ru.dorroza.differentchains.menu.AnchorMenuOpener;
import ru.dorroza.differentchains.menu.PendingCatenaryPlacement;
import ru.dorroza.differentchains.world.entity.CatenaryEntity;

public class CatenaryToolItem extends Item {
    /**
     * Key of the stored first point. Its compound holds the dim, x/y/z, fence and bx/by/bz keys
     * below, and it exists only between a first and a second click.
     */
    private static final String TAG_FIRST_POS = "differentchains_first_pos";
    private static final String TAG_DIM = "dim";
    private static final String TAG_X = "x";
    private static final String TAG_Y = "y";
    private static final String TAG_Z = "z";
    private static final String TAG_FENCE = "fence";
    private static final String TAG_BX = "bx";
    private static final String TAG_BY = "by";
    private static final String TAG_BZ = "bz";
    /**
     * Settings compound that only `resolveSagParam` and `resolveProvider` read. This class never
     * writes it.
     */
    private static final String TAG_SETTINGS = "differentchains_settings";
    private static final String TAG_SAG = "sag";
    private static final String TAG_PROVIDER = "provider";
    /**
     * Bounds in blocks on the straight distance between the two points. Only values strictly below
     * `MIN_DISTANCE` or strictly above `MAX_DISTANCE` are rejected, so 0.75 and 60.0 themselves
     * pass.
     */
    private static final double MIN_DISTANCE = 0.75D;
    private static final double MAX_DISTANCE = 60.0D;

    private final CatenaryEntity.Provider defaultProvider;
    /**
     * Returned unchanged by `resolveSagParam` when no sag is stored, so it skips that method's
     * scaling and clamping.
     */
    private final int defaultSagParam;

    public CatenaryToolItem(Properties properties, CatenaryEntity.Provider defaultProvider, int defaultSagParam) {
        super(properties);
        this.defaultProvider = defaultProvider;
        this.defaultSagParam = defaultSagParam;
    }

    public CatenaryToolItem(Properties properties) {
        // Uses the default chain provider and a sag parameter of 666, which `resolveSagParam`
        // returns as is.
        this(properties, CatenaryEntity.Provider.defaultChain(), 666);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        if (player == null) {
            return InteractionResult.PASS;
        }
        ItemStack stack = context.getItemInHand();

        // The client only reports success. All custom data changes and menu opening happen on the
        // server.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        // `root` is a copy, so edits to it reach the stack only through `setCustomData`.
        CompoundTag root = getCustomData(stack);
        BlockState clickedState = level.getBlockState(context.getClickedPos());
        boolean snapToFence = player.isShiftKeyDown() && clickedState.getBlock() instanceof FenceBlock;

        // Sneaking on a non-fence block cancels a pending first point. If nothing else is stored,
        // `setCustomData` drops the component entirely.
        if (player.isShiftKeyDown() && !snapToFence) {
            root.remove(TAG_FIRST_POS);
            setCustomData(stack, root);
            player.displayClientMessage(Component.translatable("message.differentchains.point_cleared"), true);
            return InteractionResult.SUCCESS;
        }

        Direction face = context.getClickedFace();
        Vec3 normal = new Vec3(face.getStepX(), face.getStepY(), face.getStepZ());
        // A fence point is the block centre raised by 0.2. Any other point is the hit location
        // moved 0.01 outward along the face normal, so a top-face click at y=64.0 yields y=64.01.
        Vec3 clickPos = snapToFence
                ? Vec3.atCenterOf(context.getClickedPos()).add(0, 0.2, 0)
                : context.getClickLocation().add(normal.scale(0.01));

        String dim = level.dimension().location().toString();
        // `getCompound` returns an Optional here, and an empty one means no first point is stored
        // yet.
        if (root.getCompound(TAG_FIRST_POS).isEmpty()) {
            CompoundTag first = new CompoundTag();
            first.putString(TAG_DIM, dim);
            first.putDouble(TAG_X, clickPos.x);
            first.putDouble(TAG_Y, clickPos.y);
            first.putDouble(TAG_Z, clickPos.z);
            first.putBoolean(TAG_FENCE, snapToFence);
            BlockPos support = context.getClickedPos();
            first.putInt(TAG_BX, support.getX());
            first.putInt(TAG_BY, support.getY());
            first.putInt(TAG_BZ, support.getZ());
            root.put(TAG_FIRST_POS, first);
            setCustomData(stack, root);
            player.displayClientMessage(Component.translatable("message.differentchains.point1_set"), true);
            return InteractionResult.SUCCESS;
        }

        CompoundTag first = root.getCompound(TAG_FIRST_POS).orElse(new CompoundTag());
        // A point stored in another dimension fails the click but stays stored, because `root` is
        // not written back on this path.
        if (!dim.equals(first.getString(TAG_DIM).orElse(""))) {
            player.displayClientMessage(Component.translatable("message.differentchains.wrong_dimension"), true);
            return InteractionResult.FAIL;
        }

        Vec3 pos1 = new Vec3(first.getDouble(TAG_X).orElse(0.0D), first.getDouble(TAG_Y).orElse(0.0D), first.getDouble(TAG_Z).orElse(0.0D));
        boolean fromFence = first.getBoolean(TAG_FENCE).orElse(false);
        // A stored point without bx falls back to the block that contains `pos1`.
        BlockPos support1 = first.getInt(TAG_BX).isPresent()
                ? new BlockPos(first.getInt(TAG_BX).orElse(0), first.getInt(TAG_BY).orElse(0), first.getInt(TAG_BZ).orElse(0))
                : BlockPos.containing(pos1);
        Vec3 pos2 = clickPos;
        boolean toFence = snapToFence;
        BlockPos support2 = context.getClickedPos();
        // Euclidean distance: for example, (0,64,0) to (3,68,0) gives 5.0, which lies within
        // range.
        double distance = pos1.distanceTo(pos2);

        if (distance < MIN_DISTANCE) {
            player.displayClientMessage(Component.translatable("message.differentchains.points_too_close"), true);
            return InteractionResult.FAIL;
        }
        if (distance > MAX_DISTANCE) {
            player.displayClientMessage(Component.translatable("message.differentchains.points_too_far"), true);
            return InteractionResult.FAIL;
        }

        // Both resolvers read a fresh copy of the stack's data, and the settings compound is
        // untouched by removing the first point.
        int sag = resolveSagParam(stack);
        CatenaryEntity.Provider provider = resolveProvider(stack);

        // Clearing happens before the menu opens, so the next click starts a new pair whether or
        // not the player later confirms.
        root.remove(TAG_FIRST_POS);
        setCustomData(stack, root);

        if (player instanceof ServerPlayer serverPlayer) {
            // A one-count copy travels with the placement and is not consumed here. The confirm
            // menu later uses it to find and take one matching tool. It is copied after the first
            // point was removed, so it matches the held stack component for component.
            ItemStack chainStack = stack.copy();
            chainStack.setCount(1);
            PendingCatenaryPlacement placement = new PendingCatenaryPlacement(
                    pos1,
                    pos2,
                    provider,
                    sag,
                    fromFence,
                    toFence,
                    support1,
                    support2,
                    chainStack
            );
            AnchorMenuOpener.openSelect(serverPlayer, placement);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Always hands back a mutable tag (a copy, or a new empty one) that the caller must write back
     * with `setCustomData`.
     */
    private static CompoundTag getCustomData(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data != null ? data.copyTag() : new CompoundTag();
    }

    /**
     * A null or empty tag removes the component instead of storing an empty compound.
     */
    private static void setCustomData(ItemStack stack, CompoundTag tag) {
        if (tag == null || tag.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
            return;
        }
        CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
    }

    /**
     * A stored sag of 100 or less is multiplied by 10, then every stored value is clamped to
     * 0..1000. For example, 35 becomes 350, 250 stays 250, 5000 becomes 1000, and -3 becomes -30
     * and then 0.
     */
    private int resolveSagParam(ItemStack stack) {
        CompoundTag root = getCustomData(stack);
        if (root.getCompound(TAG_SETTINGS).isEmpty()) {
            return defaultSagParam;
        }
        CompoundTag settings = root.getCompound(TAG_SETTINGS).orElse(new CompoundTag());
        if (settings.getInt(TAG_SAG).isEmpty()) {
            return defaultSagParam;
        }
        int sag = settings.getInt(TAG_SAG).orElse(defaultSagParam);
        if (sag <= 100) {
            sag *= 10;
        }
        return Mth.clamp(sag, 0, 1000);
    }

    /**
     * The provider is read with `fromNbt` from settings.provider and then passed through
     * `upgradeLegacyProvider`. A missing settings or provider compound yields `defaultProvider`.
     */
    private CatenaryEntity.Provider resolveProvider(ItemStack stack) {
        CompoundTag root = getCustomData(stack);
        if (root.getCompound(TAG_SETTINGS).isEmpty()) {
            return defaultProvider;
        }
        CompoundTag settings = root.getCompound(TAG_SETTINGS).orElse(new CompoundTag());
        if (settings.getCompound(TAG_PROVIDER).isEmpty()) {
            return defaultProvider;
        }
        return CatenaryEntity.upgradeLegacyProvider(
                CatenaryEntity.Provider.fromNbt(settings.getCompound(TAG_PROVIDER).orElse(new CompoundTag()))
        );
    }

}
