/*
 * Runs a hanging chain between two world points as a server-side controller entity that owns
 * separate child entities: display segments, colliders, fence-wrap pieces, anchor displays and
 * hung decorations, all tracked by UUID lists. The shape is a straight lerp from `from` to `to`,
 * lowered by a sine-shaped sag and pushed sideways by a swing offset, then sampled into
 * equal-parameter segments. `spawnSegments` rebuilds the children from those samples, and `tick`
 * runs a damped swing spring before `updateSegments` moves every child onto the new curve. The
 * `Provider` records describe how segment visuals are built and are saved in NBT. `remove`
 * discards every child and drops the stored items when a break requested it.
 */
package ru.dorroza.differentchains.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import ru.dorroza.differentchains.registry.ModEntities;
import ru.dorroza.differentchains.world.DifferentChainsWorldData;

/**
 * Controller entity for one chain span; its own position is always reset to the midpoint of `from`
 * and `to`, and all visible parts are other entities that it looks up by UUID.
 */
public class CatenaryEntity extends Entity {
    private static final String NBT_FROM = "differentchains_from";
    private static final String NBT_TO = "differentchains_to";
    private static final String NBT_SAG = "differentchains_sag";
    private static final String NBT_PROVIDER = "differentchains_provider";
    /**
     * Every save writes `DATA_VERSION`. A load whose stored value is lower, or missing and so read
     * as 0, sets `respawnSegmentsNextTick` so all children are rebuilt with the current layout.
     */
    private static final String NBT_DATA_VERSION = "differentchains_data_version";
    private static final int DATA_VERSION = 4;

    /**
     * Keys inside the provider's own compound, read and written by the `Provider` records'
     * `fromNbt` and `toNbt`.
     */
    private static final String NBT_PROVIDER_TYPE = "type";
    private static final String NBT_PROVIDER_BLOCK_STATE = "block_state";
    private static final String NBT_PROVIDER_BLOCK_STATES = "block_states";
    private static final String NBT_PROVIDER_ITEM = "item";
    private static final String NBT_PROVIDER_TRANSFORM = "transform";
    private static final String NBT_PROVIDER_SCALING_AXIS = "scaling_axis";
    private static final String NBT_PROVIDER_FULL_LENGTH = "full_length";
    private static final String NBT_PROVIDER_SEGMENT_STEP = "segment_step";
    private static final String NBT_SEGMENTS = "differentchains_segments";
    private static final String NBT_COLLIDERS = "differentchains_colliders";
    private static final String NBT_DECORATIONS = "differentchains_decorations";
    private static final String NBT_ANCHOR_STACK = "differentchains_anchor_stack";
    private static final String NBT_CHAIN_STACK = "differentchains_chain_stack";
    private static final String NBT_ANCHORS = "differentchains_anchors";
    private static final String NBT_SWING = "differentchains_swing";
    private static final String NBT_SWING_VEL = "differentchains_swing_vel";
    private static final String NBT_FROM_FENCE = "differentchains_from_fence";
    private static final String NBT_TO_FENCE = "differentchains_to_fence";
    private static final String NBT_FENCE_WRAPS = "differentchains_fence_wraps";
    private static final String NBT_SUPPORT_FROM = "differentchains_support_from";
    private static final String NBT_SUPPORT_TO = "differentchains_support_to";

    /**
     * The `TAG_` strings go into each child's vanilla `Tags` list to mark its role. The
     * `DATA_LIGHT_` keys live in a decoration's persistent data and record the light block placed
     * for it.
     */
    private static final String TAG_VISUAL = "differentchains.visual";
    private static final String TAG_DECORATION = "differentchains.decoration";
    private static final String TAG_ANCHOR = "differentchains.anchor";
    private static final String TAG_FENCE_WRAP = "differentchains.fence_wrap";
    private static final String DATA_LIGHT_POS = "differentchains_light_pos";
    private static final String DATA_LIGHT_LEVEL = "differentchains_light_level";

    /**
     * `DEFAULT_SEGMENT_STEP` is the segment length used when a provider reports none.
     * `MAX_SAG_CLAMP` caps the mid-span drop, in blocks.
     */
    private static final double DEFAULT_SEGMENT_STEP = 0.5;
    private static final double MAX_SAG_CLAMP = 12.0;

    /**
     * World-space endpoints of the curve. For fenced ends they are already shifted off the post
     * centre by `adjustFenceEndpoint`.
     */
    private Vec3 from = Vec3.ZERO;
    private Vec3 to = Vec3.ZERO;
    /**
     * Sag setting in the range 0..1000, turned into a drop distance by `computeSag`.
     */
    private int sagParam = 0;
    private Provider provider = Provider.defaultChain();
    /**
     * Both stacks are kept at count 1. An empty `anchorStack` means no anchor displays are
     * spawned, and `chainStack` is what a break drops.
     */
    private ItemStack anchorStack = ItemStack.EMPTY;
    private ItemStack chainStack = ItemStack.EMPTY;
    private boolean fromFence = false;
    private boolean toFence = false;
    /**
     * A null support means that end is never checked for a broken support block.
     */
    private BlockPos supportFrom = null;
    private BlockPos supportTo = null;

    /**
     * `visualSegments` and `colliders` are parallel and indexed by segment number. Only UUIDs are
     * stored, so every use re-resolves them with `getEntity` and must tolerate null for children
     * that are missing or not loaded.
     */
    private final List<UUID> visualSegments = new ArrayList<>();
    private final List<UUID> colliders = new ArrayList<>();
    private final List<UUID> decorations = new ArrayList<>();
    private final List<UUID> anchors = new ArrayList<>();
    private final List<UUID> fenceWrapSegments = new ArrayList<>();
    /**
     * Set only by `breakAndDrop` and consumed once in `remove`. It is not saved, so a normal
     * unload never drops items.
     */
    private boolean dropOnRemove = false;

    /**
     * Swing state in arbitrary units, with 0 meaning the chain is at rest. The touch timestamp
     * starts at -1000 so the first player touch is never blocked by the 20-tick throttle.
     */
    private float swing = 0.0f;
    private float swingVel = 0.0f;
    private long lastPlayerTouchGameTime = -1000L;
    /**
     * Set while loading and consumed at the start of the next server tick, where `spawnSegments`
     * can run against the `ServerLevel`.
     */
    private boolean respawnSegmentsNextTick = false;

    /**
     * No physics, no gravity and invulnerability, together with the `move` and `hurtServer`
     * overrides, keep the controller where `setPos` puts it.
     */
    public CatenaryEntity(EntityType<? extends CatenaryEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvulnerable(true);
    }

    public static void spawn(
            ServerLevel level,
            Vec3 from,
            Vec3 to,
            Provider provider,
            int sagParam,
            boolean fromFence,
            boolean toFence,
            ItemStack anchorStack,
            BlockPos supportFrom,
            BlockPos supportTo,
            ItemStack chainStack
    ) {
        // If the entity type cannot create an instance, nothing is spawned and no error is raised.
        CatenaryEntity entity = ModEntities.CATENARY.get().create(level, EntitySpawnReason.COMMAND);
        if (entity == null) return;

        // Fence flags must be set before spawnSegments() builds the fence wraps.
        entity.fromFence = fromFence;
        entity.toFence = toFence;

        // A fenced end is moved to the post centre and then 0.16 blocks toward the other end. The
        // unadjusted points are used as each other's targets, so the adjustment does not depend on
        // which end is processed first.
        Vec3 adjustedFrom = from;
        Vec3 adjustedTo = to;
        if (fromFence) {
            adjustedFrom = adjustFenceEndpoint(from, to); // shifted from the post center toward the other end
        }
        if (toFence) {
            adjustedTo = adjustFenceEndpoint(to, from);
        }
        entity.from = adjustedFrom;
        entity.to = adjustedTo;
        entity.provider = provider;
        // Out-of-range sag is clamped here, and `computeSag` clamps again.
        entity.sagParam = Mth.clamp(sagParam, 0, 1000);
        // The stacks are copied so the caller's stack is never altered, then cut to a single item;
        // the drop logic relies on that count.
        entity.anchorStack = anchorStack.copy();
        if (!entity.anchorStack.isEmpty()) {
            entity.anchorStack.setCount(1);
        }
        entity.chainStack = chainStack.copy();
        if (!entity.chainStack.isEmpty()) {
            entity.chainStack.setCount(1);
        }
        // Supports are stored as given and may be null.
        entity.supportFrom = supportFrom;
        entity.supportTo = supportTo;

        // Endpoints and provider must be assigned before `spawnSegments` and `spawnAnchors`,
        // because both sample the curve and read the provider. The children are added to the level
        // before this parent is.
        entity.setPos(adjustedFrom.add(adjustedTo).scale(0.5));
        entity.spawnSegments();
        entity.spawnAnchors();
        level.addFreshEntity(entity);
    }

    /**
     * Keeps `fencePoint.y`, snaps x and z to the centre of the block containing the point, and
     * steps 0.16 horizontally toward `otherPoint`. For a post at block (10, 64, 5) and another
     * point at (14.5, y, 5.5), the centre is (10.5, 5.5), the unit direction is (1, 0, 0), and the
     * result is (10.66, y, 5.5). When the other point is straight above or below, +X is used.
     */
    private static Vec3 adjustFenceEndpoint(Vec3 fencePoint, Vec3 otherPoint) {
        BlockPos pos = BlockPos.containing(fencePoint);
        Vec3 center = new Vec3(pos.getX() + 0.5, fencePoint.y, pos.getZ() + 0.5);
        Vec3 dir = new Vec3(otherPoint.x - center.x, 0.0, otherPoint.z - center.z);
        if (dir.lengthSqr() < 1.0e-6) {
            dir = new Vec3(1, 0, 0);
        } else {
            dir = dir.normalize();
        }
        return center.add(dir.scale(0.16));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // An absent version reads as 0, which is below 4, so old saves always trigger a rebuild.
        int dataVersion = input.getIntOr(NBT_DATA_VERSION, 0);
        if (dataVersion < DATA_VERSION) {
            this.respawnSegmentsNextTick = true;
        }

        this.from = loadVec3(input.childOrEmpty(NBT_FROM));
        this.to = loadVec3(input.childOrEmpty(NBT_TO));
        this.sagParam = input.getIntOr(NBT_SAG, 0);

        // If no provider tag is stored, the field keeps its `defaultChain` value.
        input.read(NBT_PROVIDER, CompoundTag.CODEC).ifPresent(providerTag -> {
            Provider loaded = Provider.fromNbt(providerTag);
            Provider upgraded = upgradeLegacyProvider(loaded);
            this.provider = upgraded;
            // `upgradeLegacyProvider` returns the same instance when it has nothing to convert, so
            // this reference comparison detects an actual conversion and forces new visuals for
            // it.
            if (loaded != upgraded) {
                this.respawnSegmentsNextTick = true;
            }
        });

        // Each list is cleared before it is filled, so reading into an existing instance replaces
        // its ids instead of appending to them.
        this.visualSegments.clear();
        input.listOrEmpty(NBT_SEGMENTS, UUIDUtil.CODEC).stream().forEach(this.visualSegments::add);
        this.colliders.clear();
        input.listOrEmpty(NBT_COLLIDERS, UUIDUtil.CODEC).stream().forEach(this.colliders::add);

        this.decorations.clear();
        input.listOrEmpty(NBT_DECORATIONS, UUIDUtil.CODEC).stream().forEach(this.decorations::add);

        // The fence flags drive `expectedFenceWrapCount`, which `tick` compares against the loaded
        // wrap ids.
        this.fromFence = input.getBooleanOr(NBT_FROM_FENCE, false);
        this.toFence = input.getBooleanOr(NBT_TO_FENCE, false);
        this.fenceWrapSegments.clear();
        input.listOrEmpty(NBT_FENCE_WRAPS, UUIDUtil.CODEC).stream().forEach(this.fenceWrapSegments::add);

        this.swing = input.getFloatOr(NBT_SWING, 0.0f);
        this.swingVel = input.getFloatOr(NBT_SWING_VEL, 0.0f);

        // The field is reset first so a save without this key loads as empty. Empty stored stacks
        // are filtered out and the count is forced to 1.
        this.anchorStack = ItemStack.EMPTY;
        input.read(NBT_ANCHOR_STACK, ItemStack.CODEC)
            .filter(loaded -> !loaded.isEmpty())
            .ifPresent(loaded -> {
                ItemStack stack = loaded.copy();
                stack.setCount(1);
                this.anchorStack = stack;
            });

        this.chainStack = ItemStack.EMPTY;
        input.read(NBT_CHAIN_STACK, ItemStack.CODEC)
            .filter(loaded -> !loaded.isEmpty())
            .ifPresent(loaded -> {
                ItemStack stack = loaded.copy();
                stack.setCount(1);
                this.chainStack = stack;
            });

        // A missing key gives null, which turns off the broken-support check for that end.
        this.supportFrom = input.getLong(NBT_SUPPORT_FROM).map(BlockPos::of).orElse(null);
        this.supportTo = input.getLong(NBT_SUPPORT_TO).map(BlockPos::of).orElse(null);

        this.anchors.clear();
        input.listOrEmpty(NBT_ANCHORS, UUIDUtil.CODEC).stream().forEach(this.anchors::add);

    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // The current `DATA_VERSION` is always written, so a re-saved entity will not rebuild
        // again on its next load.
        storeVec3(output.child(NBT_FROM), this.from);
        storeVec3(output.child(NBT_TO), this.to);
        output.putInt(NBT_SAG, this.sagParam);
        output.store(NBT_PROVIDER, CompoundTag.CODEC, this.provider.toNbt());
        output.putInt(NBT_DATA_VERSION, DATA_VERSION);

        ValueOutput.TypedOutputList<UUID> segmentsOut = output.list(NBT_SEGMENTS, UUIDUtil.CODEC);
        for (UUID uuid : this.visualSegments) {
            segmentsOut.add(uuid);
        }
        ValueOutput.TypedOutputList<UUID> collidersOut = output.list(NBT_COLLIDERS, UUIDUtil.CODEC);
        for (UUID uuid : this.colliders) {
            collidersOut.add(uuid);
        }
        ValueOutput.TypedOutputList<UUID> decorationsOut = output.list(NBT_DECORATIONS, UUIDUtil.CODEC);
        for (UUID uuid : this.decorations) {
            decorationsOut.add(uuid);
        }
        output.putBoolean(NBT_FROM_FENCE, this.fromFence);
        output.putBoolean(NBT_TO_FENCE, this.toFence);
        ValueOutput.TypedOutputList<UUID> fenceWrapsOut = output.list(NBT_FENCE_WRAPS, UUIDUtil.CODEC);
        for (UUID uuid : this.fenceWrapSegments) {
            fenceWrapsOut.add(uuid);
        }

        ValueOutput.TypedOutputList<UUID> anchorsOut = output.list(NBT_ANCHORS, UUIDUtil.CODEC);
        for (UUID uuid : this.anchors) {
            anchorsOut.add(uuid);
        }

        output.putFloat(NBT_SWING, this.swing);
        output.putFloat(NBT_SWING_VEL, this.swingVel);

        // Empty stacks and null supports are omitted. The reader maps the missing keys back to
        // empty and null, so the round trip keeps them.
        if (!this.anchorStack.isEmpty()) {
            output.store(NBT_ANCHOR_STACK, ItemStack.CODEC, this.anchorStack);
        }
        if (!this.chainStack.isEmpty()) {
            output.store(NBT_CHAIN_STACK, ItemStack.CODEC, this.chainStack);
        }
        if (this.supportFrom != null) {
            output.putLong(NBT_SUPPORT_FROM, this.supportFrom.asLong());
        }
        if (this.supportTo != null) {
            output.putLong(NBT_SUPPORT_TO, this.supportTo.asLong());
        }
    }

    @Override
    public void tick() {
        // All simulation runs on the server; clients only see the children the server moves.
        super.tick();
        if (level().isClientSide) {
            return;
        }

        // A pending rebuild from loading runs first, so the count check below sees the fresh
        // lists.
        if (this.respawnSegmentsNextTick) {
            this.respawnSegmentsNextTick = false;
            spawnSegments();
        }

        // Self-healing step: if the number of visual, collider or wrap ids differs from what the
        // current span and provider need, every segment child is rebuilt. For example, a 3.2-block
        // span with step 0.5 expects 7 of each.
        int expectedSegments = segmentsCount();
        int expectedWraps = expectedFenceWrapCount();
        if (this.visualSegments.size() != expectedSegments
                || this.colliders.size() != expectedSegments
                || this.fenceWrapSegments.size() != expectedWraps) {
            spawnSegments();
        }
        // Anchors are respawned whenever an anchor item is set but there are not exactly two ids.
        if (!this.anchorStack.isEmpty() && this.anchors.size() != 2) {
            spawnAnchors();
        }
        // The check only runs when the world setting allows it. `breakAndDrop` discards this
        // entity, so the tick returns immediately afterwards.
        if (DifferentChainsWorldData.isSupportBreaksChainsEnabled(level().getServer())
                && (isSupportBroken(this.supportFrom) || isSupportBroken(this.supportTo))) {
            breakAndDrop();
            return;
        }

        boolean physicsEnabled = DifferentChainsWorldData.isPhysicsEnabled(level().getServer());
        // With physics off the swing is zeroed, so the curve snaps to its rest shape, but the
        // children are still repositioned every tick.
        if (!physicsEnabled) {
            this.swing = 0.0f;
            this.swingVel = 0.0f;
            updateSegments();
            return;
        }

        // Damped spring, once per tick: velocity is pulled back by 0.06 times the offset and
        // multiplied by 0.93, then the offset takes the velocity and decays by 0.99. Starting from
        // swing 1 and velocity 0, velocity becomes -0.06 * 0.93 = -0.0558 and swing becomes (1 -
        // 0.0558) * 0.99 ≈ 0.935.
        this.swingVel += -this.swing * 0.06f;
        this.swingVel *= 0.93f;
        this.swing += this.swingVel;
        this.swing *= 0.99f;

        updateSegments();
    }

    @Override
    public void move(MoverType type, Vec3 movement) {
        // Ignores all movement.
    }

    @Override
    public boolean canBeCollidedWith(Entity entity) {
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource source, float amount) {
        return false;
    }

    /**
     * Light push used after clicks and decoration changes. `kickHit` is the same push with
     * strength 0.75 instead of 0.45.
     */
    public void kick(Vec3 direction) {
        applyKick(direction, 0.45f);
    }

    public void kickHit(Vec3 direction) {
        applyKick(direction, 0.75f);
    }

    /**
     * Only the component of `direction` along the span's horizontal perpendicular swings the
     * chain, scaled by the direction's length capped at 1. For a span along X the perpendicular is
     * (0, 0, 1): a direction (0, 0, 0.5) gives dot 1 and magnitude 0.5, so `swingVel` gains 0.5 *
     * 0.45 = 0.225. A zero direction has magnitude 0 and adds nothing.
     */
    private void applyKick(Vec3 direction, float strength) {
        if (level().isClientSide) {
            return;
        }
        if (!DifferentChainsWorldData.isPhysicsEnabled(level().getServer())) {
            return;
        }
        Vec3 perp = perpendicularDirection();
        double magnitude = Math.min(1.0, direction.length());
        double impulse = perp.lengthSqr() < 1.0e-6 ? 1.0 : direction.normalize().dot(perp.normalize());
        impulse *= magnitude;
        this.swingVel += (float) (Mth.clamp(impulse, -1.0, 1.0) * strength);
    }

    /**
     * Small push from a player walking into a segment. The throttle is shared by all players: one
     * push per 20 game ticks per chain.
     */
    public void kickFromPlayerTouch(Player player, int segmentIndex) {
        if (level().isClientSide) {
            return;
        }
        if (!DifferentChainsWorldData.isPhysicsEnabled(level().getServer())) {
            return;
        }
        Vec3 perp = perpendicularDirection();
        if (perp.lengthSqr() < 1.0e-6) {
            return;
        }

        long gameTime = level().getGameTime();
        if (gameTime - this.lastPlayerTouchGameTime < 20) {
            return;
        }
        // The timestamp is updated before the speed check, so even a touch too slow to push still
        // starts a new 20-tick window.
        this.lastPlayerTouchGameTime = gameTime;

        int segments = Math.max(1, segmentsCount());
        // Samples the curve at the centre of the touched segment. For 8 segments and index 2, t =
        // 2.5 / 8 = 0.3125.
        double t = (segmentIndex + 0.5) / (double) segments;
        Vec3 point = samplePoint(Mth.clamp(t, 0.0, 1.0));
        Vec3 perpNorm = perp.normalize();

        // The sign of the player's offset along the perpendicular decides the push direction, so
        // the chain swings away from the side the player is on.
        double side = player.position().subtract(point).dot(perpNorm);
        double sign;
        if (Math.abs(side) > 0.02) {
            sign = Math.signum(side);
        } else {
            // Player is centered on the curve: pick a side from tick parity.
            sign = ((player.tickCount & 1) == 0) ? 1.0 : -1.0;
        }

        double speed = player.getDeltaMovement().horizontalDistance();
        if (speed < 0.02) {
            return;
        }

        // The magnitude is 0.004 + speed * 0.02, clamped to 0.004..0.020. Speed 0.3 gives 0.010,
        // and any speed of 0.8 or more gives the 0.020 cap.
        float deltaVel = (float) (sign * Mth.clamp(0.004 + speed * 0.02, 0.004, 0.020));
        this.swingVel += deltaVel;
    }

    /**
     * Click routing for a segment's collider. The client answers `SUCCESS` at once, and the server
     * decides based on sneaking and the held item.
     */
    public InteractionResult onSegmentInteracted(Player player, InteractionHand hand, ChainColliderEntity segment) {
        if (level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        int index = segment.getSegmentIndex();
        ItemStack held = player.getItemInHand(hand);

        // Sneaking with an empty hand first takes off the decoration on this segment. Only if
        // there is none does it break the whole chain and drop its contents.
        if (player.isShiftKeyDown() && held.isEmpty()) {
            if (removeDecoration(index, player)) {
                kick(player.getLookAngle());
                return InteractionResult.SUCCESS;
            }
            breakAndDrop();
            return InteractionResult.SUCCESS;

        }

        // A held item is hung as a decoration. If that fails, for example because the segment
        // already carries one, `PASS` lets the item's normal use go ahead.
        if (!held.isEmpty()) {
            if (addDecoration(index, player, held)) {
                kick(player.getLookAngle());
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }

        kick(player.getLookAngle());
        return InteractionResult.SUCCESS;
    }

    public CatenaryEntity.Provider provider() {
        return this.provider;
    }

    /**
     * Full rebuild of the segment children. Every known visual, collider and wrap is discarded by
     * UUID, the lists are cleared, and one visual plus one collider are spawned per sampled point
     * pair. Decorations and anchors are left untouched. Children that cannot be resolved at this
     * moment are not discarded, but their ids are dropped anyway.
     */
    private void spawnSegments() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        for (UUID uuid : this.visualSegments) {
            Entity e = serverLevel.getEntity(uuid);
            if (e != null) {
                e.discard();
            }
        }
        for (UUID uuid : this.colliders) {
            Entity e = serverLevel.getEntity(uuid);
            if (e != null) {
                e.discard();
            }
        }
        for (UUID uuid : this.fenceWrapSegments) {
            Entity e = serverLevel.getEntity(uuid);
            if (e != null) {
                e.discard();
            }
        }
        this.visualSegments.clear();
        this.colliders.clear();
        this.fenceWrapSegments.clear();

        List<Vec3> points = samplePoints(segmentsCount());
        // `segmentsCount` is at least 1, so this normally yields at least two points. The guard
        // protects the pair loop.
        if (points.size() < 2) {
            return;
        }

        for (int i = 0; i < points.size() - 1; i++) {
            Vec3 a = points.get(i);
            Vec3 b = points.get(i + 1);
            spawnVisual(serverLevel, a, b, i);
            spawnCollider(serverLevel, a, b, i);
        }

        // The number of segments is passed on so the `to` end's wrap can use the last segment
        // index when choosing a `CycleBlock` state.
        spawnFenceWraps(serverLevel, points.size() - 1);
    }

    /**
     * Four wrap pieces per fenced end, matching the four calls in `spawnFenceWrap`. `tick`
     * rebuilds whenever the stored count differs.
     */
    private int expectedFenceWrapCount() {
        int expected = 0;
        if (this.fromFence) {
            expected += 4;
        }
        if (this.toFence) {
            expected += 4;
        }
        return expected;
    }

    /**
     * The `from` wrap uses provider index 0 and the `to` wrap uses the last segment index, so a
     * cycling provider matches the wraps to their neighbouring segments.
     */
    private void spawnFenceWraps(ServerLevel serverLevel, int segmentsCount) {
        if (segmentsCount <= 0) {
            return;
        }
        if (this.fromFence) {
            spawnFenceWrap(serverLevel, this.from, this.to, 0);
        }
        if (this.toFence) {
            spawnFenceWrap(serverLevel, this.to, this.from, Math.max(0, segmentsCount - 1));
        }
    }

    /**
     * Builds a square of four pieces around the post. The endpoint was already shifted less than
     * half a block inside the post's block, so `BlockPos.containing` finds that post again and
     * `center` recovers its centre. Pieces at ±z use yaw -90 and pieces at ±x use yaw 0. `alongX`,
     * chosen by the larger horizontal component toward the other end, decides which pair gets the
     * lift.
     */
    private void spawnFenceWrap(ServerLevel serverLevel, Vec3 endpoint, Vec3 otherPoint, int providerIndex) {
        BlockPos pos = BlockPos.containing(endpoint);
        Vec3 center = new Vec3(pos.getX() + 0.5, endpoint.y, pos.getZ() + 0.5);
        Vec3 dir = new Vec3(otherPoint.x - center.x, 0.0, otherPoint.z - center.z);
        if (dir.lengthSqr() < 1.0e-6) {
            dir = new Vec3(1, 0, 0);
        }
        boolean alongX = Math.abs(dir.x) >= Math.abs(dir.z);

        double r = fenceWrapRadius();
        // Each piece spans the square's side minus 0.02: radius 0.205 gives 0.39, and radius 0.165
        // gives 0.31.
        float length = (float) (r * 2.0 - 0.02);
        double yOffset = 0.015625; // small vertical offset so the crossing wrap pieces don't overlap
        double yOffsetX = alongX ? yOffset : 0.0;
        double yOffsetZ = alongX ? 0.0 : yOffset;
        spawnFenceWrapSegment(serverLevel, center.add(0.0, yOffsetZ, r), -90.0f, length, providerIndex);
        spawnFenceWrapSegment(serverLevel, center.add(0.0, yOffsetZ, -r), -90.0f, length, providerIndex);
        spawnFenceWrapSegment(serverLevel, center.add(r, yOffsetX, 0.0), 0.0f, length, providerIndex);
        spawnFenceWrapSegment(serverLevel, center.add(-r, yOffsetX, 0.0), 0.0f, length, providerIndex);
    }

    /**
     * A block-based provider that stretches along axis 1 gets the tighter radius 0.165. Every
     * other provider, including `Item`, gets 0.205.
     */
    private double fenceWrapRadius() {
        if (this.provider instanceof Provider.Block block && block.scalingAxis() == 1) {
            return 0.165;
        }
        if (this.provider instanceof Provider.CycleBlock cycle && cycle.scalingAxis() == 1) {
            return 0.165;
        }
        return 0.205;
    }

    /**
     * The visual comes from the provider's NBT with vanilla position, rotation, tag and flag keys
     * added, then is loaded as a real entity. The id is recorded only if loading succeeded. The
     * parent UUID in the child's persistent data links it back to this chain.
     */
    private void spawnFenceWrapSegment(ServerLevel serverLevel, Vec3 pos, float yaw, float length, int providerIndex) {
        CompoundTag entityTag = this.provider.visualEntityNbt(length, providerIndex);
        entityTag.put("Pos", vec3ToDoubleList(pos));
        entityTag.put("Rotation", rotationList(yaw, 0.0f));
        entityTag.put("Tags", stringList(TAG_FENCE_WRAP));
        entityTag.putBoolean("NoGravity", true);
        entityTag.putBoolean("Invulnerable", true);
        entityTag.putFloat("width", 0.1f);
        entityTag.putFloat("height", 0.1f);

        Entity e = EntityType.loadEntityRecursive(entityTag, serverLevel, EntitySpawnReason.COMMAND, entity -> entity);
        if (e == null) {
            return;
        }
        e.getPersistentData().putIntArray("differentchains_parent", UUIDUtil.uuidToIntArray(getUUID()));
        serverLevel.addFreshEntity(e);
        this.fenceWrapSegments.add(e.getUUID());
    }

    /**
     * The anchor id list is replaced with two new anchors: side 0 at `from` and side 1 at `to`.
     * Anchors that can still be resolved are discarded first, so a lone survivor is not left
     * behind. With an empty anchor stack the list is just cleared.
     */
    private void spawnAnchors() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        for (UUID uuid : this.anchors) {
            Entity e = serverLevel.getEntity(uuid);
            if (e != null) {
                e.discard();
            }
        }
        if (this.anchorStack.isEmpty()) {
            this.anchors.clear();
            return;
        }
        this.anchors.clear();
        spawnAnchor(serverLevel, this.from, 0);
        spawnAnchor(serverLevel, this.to, 1);
    }

    /**
     * Same NBT-load pattern as the segments, with the side index stored in the child's persistent
     * data next to the parent UUID.
     */
    private void spawnAnchor(ServerLevel serverLevel, Vec3 pos, int sideIndex) {
        CompoundTag tag = anchorEntityNbt(this.anchorStack);
        tag.put("Pos", vec3ToDoubleList(pos));
        tag.put("Tags", stringList(TAG_ANCHOR));
        tag.putBoolean("NoGravity", true);
        tag.putBoolean("Invulnerable", true);
        tag.putFloat("width", 0.1f);
        tag.putFloat("height", 0.1f);

        Entity e = EntityType.loadEntityRecursive(tag, serverLevel, EntitySpawnReason.COMMAND, entity -> entity);
        if (e == null) {
            return;
        }
        e.getPersistentData().putIntArray("differentchains_parent", UUIDUtil.uuidToIntArray(getUUID()));
        e.getPersistentData().putInt("differentchains_anchor_side", sideIndex);
        serverLevel.addFreshEntity(e);
        this.anchors.add(e.getUUID());
    }

    /**
     * Segments shorter than 1e-4 are skipped and get no visual. The display sits at the segment
     * midpoint, turned by `yawFrom` and `pitchFrom` so its local Z axis runs along the segment.
     * Item-based visuals are made 0.02 longer than the gap.
     */
    private void spawnVisual(ServerLevel serverLevel, Vec3 a, Vec3 b, int index) {
        Vec3 delta = b.subtract(a);
        double length = delta.length();
        if (length < 1.0e-4) {
            return;
        }
        Vec3 mid = a.add(b).scale(0.5);

        float yaw = yawFrom(delta);
        float pitch = pitchFrom(delta);
        float visualLength = (float) length;
        if (this.provider instanceof Provider.Item) {
            visualLength += 0.02f;
        }

        CompoundTag entityTag = this.provider.visualEntityNbt(visualLength, index);
        entityTag.put("Pos", vec3ToDoubleList(mid));
        entityTag.put("Rotation", rotationList(yaw, pitch));
        entityTag.put("Tags", stringList(TAG_VISUAL));
        entityTag.putBoolean("NoGravity", true);
        entityTag.putBoolean("Invulnerable", true);
        entityTag.putFloat("width", 0.1f);
        entityTag.putFloat("height", 0.1f);

        Entity e = EntityType.loadEntityRecursive(entityTag, serverLevel, EntitySpawnReason.COMMAND, entity -> entity);
        if (e == null) {
            return;
        }
        e.getPersistentData().putIntArray("differentchains_parent", UUIDUtil.uuidToIntArray(getUUID()));
        e.getPersistentData().putInt("differentchains_index", index);
        serverLevel.addFreshEntity(e);
        this.visualSegments.add(e.getUUID());
    }

    /**
     * Colliders are plain mod entities rather than displays. They are placed at the segment
     * midpoint, lowered by 0.12, and told their parent UUID and segment index through `setParent`.
     */
    private void spawnCollider(ServerLevel serverLevel, Vec3 a, Vec3 b, int index) {
        Vec3 mid = a.add(b).scale(0.5);

        ChainColliderEntity collider = ModEntities.CHAIN_COLLIDER.get().create(serverLevel, EntitySpawnReason.COMMAND);
        if (collider == null) {
            return;
        }
        collider.setParent(getUUID(), index);
        double yBottom = mid.y - 0.12f;
        collider.setPos(mid.x, yBottom, mid.z);
        serverLevel.addFreshEntity(collider);
        this.colliders.add(collider.getUUID());
    }

    /**
     * Per-tick re-layout. The curve is resampled into as many segments as there are paired
     * children, and each visual and collider is moved to its segment midpoint. Decorations and
     * anchors follow, and the controller recentres. Children that cannot be resolved are skipped.
     */
    private void updateSegments() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The smaller of the two list sizes keeps the indexing inside both parallel lists.
        int count = Math.min(this.visualSegments.size(), this.colliders.size());
        if (count <= 0) {
            return;
        }

        List<Vec3> points = samplePoints(count);
        if (points.size() < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            Vec3 a = points.get(i);
            Vec3 b = points.get(i + 1);
            Vec3 delta = b.subtract(a);
            Vec3 mid = a.add(b).scale(0.5);
            float yaw = yawFrom(delta);
            float pitch = pitchFrom(delta);

            Entity visual = serverLevel.getEntity(this.visualSegments.get(i));
            if (visual != null) {
                visual.setPos(mid.x, mid.y, mid.z);
                visual.setYRot(yaw);
                visual.setXRot(pitch);
            }

            Entity collider = serverLevel.getEntity(this.colliders.get(i));
            if (collider != null) {
                double yBottom = mid.y - 0.12f;
                collider.setPos(mid.x, yBottom, mid.z);
            }
        }

        updateDecorations(serverLevel, count);
        updateAnchors(serverLevel);
        setPos(this.from.add(this.to).scale(0.5));
    }

    /**
     * Each decoration is placed at the centre of its stored segment index plus its stored vertical
     * offset, and its light follows it. The loop runs over a copy because ids that no longer
     * resolve are removed from the list during the loop.
     */
    private void updateDecorations(ServerLevel serverLevel, int segmentsCount) {
        if (this.decorations.isEmpty()) {
            return;
        }
        for (UUID uuid : new ArrayList<>(this.decorations)) {
            Entity decoration = serverLevel.getEntity(uuid);
            if (decoration == null) {
                this.decorations.remove(uuid);
                continue;
            }
            CompoundTag data = decoration.getPersistentData();
            int index = data.getInt("differentchains_index").orElse(0);
            double yOffset = data.getDouble("differentchains_y_offset").orElse(0.0);
            // For segment index 3 of 8, t = 3.5 / 8 = 0.4375.
            double t = (index + 0.5) / (double) segmentsCount;
            Vec3 point = samplePoint(t);
            Vec3 decoPos = new Vec3(point.x, point.y + yOffset, point.z);
            decoration.setPos(decoPos.x, decoPos.y, decoPos.z);
            updateDecorationLight(serverLevel, decoration, decoPos);
        }
    }

    /**
     * Only block items can emit light, using the default state's emission; every other item gives
     * 0 and so gets no light block.
     */
    private static int decorationLightLevel(ItemStack stack) {
        if (stack.getItem() instanceof BlockItem blockItem) {
            return blockItem.getBlock().defaultBlockState().getLightEmission();
        }
        return 0;
    }

    /**
     * The position and level are recorded only when a light block was really placed.
     * `updateDecorationLight` treats a missing level as "this decoration has no light".
     */
    private static void setupDecorationLight(ServerLevel level, Entity decoration, Vec3 decoPos, int lightLevel) {
        if (lightLevel <= 0) {
            return;
        }
        BlockPos pos = BlockPos.containing(decoPos);
        if (placeLight(level, pos, lightLevel)) {
            CompoundTag data = decoration.getPersistentData();
            data.putLong(DATA_LIGHT_POS, pos.asLong());
            data.putInt(DATA_LIGHT_LEVEL, lightLevel);
        }
    }

    /**
     * Keeps one light block at the decoration's block position. If the position is unchanged, the
     * block is restored when it is missing or has a different level. If it moved, the old block is
     * removed when it still matches, and a new one is placed. If placing fails, both keys are
     * dropped and this decoration stops managing a light.
     */
    private static void updateDecorationLight(ServerLevel level, Entity decoration, Vec3 decoPos) {
        CompoundTag data = decoration.getPersistentData();
        if (data.getInt(DATA_LIGHT_LEVEL).isEmpty()) {
            return;
        }
        int lightLevel = data.getInt(DATA_LIGHT_LEVEL).orElse(0);
        if (lightLevel <= 0) {
            removeDecorationLight(level, data);
            return;
        }
        BlockPos desired = BlockPos.containing(decoPos);
        // A stored value of 0 is read as no position; 0 is also what `asLong` gives for block 0,
        // 0, 0.
        BlockPos current = data.getLong(DATA_LIGHT_POS).filter(value -> value != 0L).map(BlockPos::of).orElse(null);
        if (current != null && current.asLong() == desired.asLong()) {
            BlockState state = level.getBlockState(current);
            if (!state.is(Blocks.LIGHT) || state.getValue(LightBlock.LEVEL) != lightLevel) {
                placeLight(level, current, lightLevel);
            }
            return;
        }
        if (current != null) {
            removeLightIfOwned(level, current, lightLevel);
        }
        if (placeLight(level, desired, lightLevel)) {
            data.putLong(DATA_LIGHT_POS, desired.asLong());
        } else {
            data.remove(DATA_LIGHT_POS);
            data.remove(DATA_LIGHT_LEVEL);
        }
    }

    /**
     * Both keys must be present. The keys are always cleared afterwards, even when the block was
     * no longer a matching light and was left in place.
     */
    private static void removeDecorationLight(ServerLevel level, CompoundTag data) {
        if (data.getLong(DATA_LIGHT_POS).isEmpty() || data.getInt(DATA_LIGHT_LEVEL).isEmpty()) {
            return;
        }
        long posLong = data.getLong(DATA_LIGHT_POS).orElse(0L);
        int lightLevel = data.getInt(DATA_LIGHT_LEVEL).orElse(0);
        if (posLong != 0L) {
            removeLightIfOwned(level, BlockPos.of(posLong), lightLevel);
        }
        data.remove(DATA_LIGHT_POS);
        data.remove(DATA_LIGHT_LEVEL);
    }

    /**
     * Only air or an existing light block is replaced, so a decoration never overwrites real
     * blocks. The level is clamped to 0..15, and flag 3 makes `setBlock` both update neighbours
     * and send the change to clients.
     */
    private static boolean placeLight(ServerLevel level, BlockPos pos, int lightLevel) {
        BlockState existing = level.getBlockState(pos);
        if (!existing.isAir() && !existing.is(Blocks.LIGHT)) {
            return false;
        }
        BlockState state = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, Mth.clamp(lightLevel, 0, 15));
        return level.setBlock(pos, state, 3);
    }

    /**
     * The block is removed only if it is a light block of exactly the recorded level, so light
     * blocks of any other level are left alone.
     */
    private static void removeLightIfOwned(ServerLevel level, BlockPos pos, int lightLevel) {
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.LIGHT) && state.getValue(LightBlock.LEVEL) == lightLevel) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }

    /**
     * If the two anchors are not both present, they are respawned instead of moved. Otherwise they
     * are pinned to the current endpoints.
     */
    private void updateAnchors(ServerLevel serverLevel) {
        if (this.anchorStack.isEmpty()) {
            return;
        }
        if (this.anchors.size() != 2) {
            spawnAnchors();
            return;
        }

        Entity a = serverLevel.getEntity(this.anchors.get(0));
        Entity b = serverLevel.getEntity(this.anchors.get(1));
        if (a == null || b == null) {
            spawnAnchors();
            return;
        }

        a.setPos(this.from.x, this.from.y, this.from.z);
        b.setPos(this.to.x, this.to.y, this.to.z);
    }

    /**
     * Only one decoration per segment index is allowed; only decorations that can be resolved are
     * checked for a clash. A single copied item is hung, and the player's stack shrinks by one
     * unless they are in creative mode. The stack is stored in the decoration's persistent data so
     * it can be returned or dropped later.
     */
    private boolean addDecoration(int index, Player player, ItemStack held) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        for (UUID uuid : this.decorations) {
            Entity e = serverLevel.getEntity(uuid);
            if (e != null && e.getPersistentData().getInt("differentchains_index").orElse(-1) == index) {
                return false;
            }
        }

        ItemStack toHang = held.copy();
        toHang.setCount(1);
        // The decoration starts at the centre of its segment. `updateDecorations` keeps it there
        // with the same formula, using the stored index and y offset.
        Vec3 point = samplePoint((index + 0.5) / segmentsCount());
        double yOffset = decorationYOffset(toHang);
        int lightLevel = decorationLightLevel(toHang);

        CompoundTag tag = decorationEntityNbt(toHang);
        tag.put("Pos", vec3ToDoubleList(point.add(0.0, yOffset, 0.0)));
        tag.put("Tags", stringList(TAG_DECORATION));
        tag.putBoolean("NoGravity", true);
        tag.putBoolean("Invulnerable", true);

        Entity decoration = EntityType.loadEntityRecursive(tag, serverLevel, EntitySpawnReason.COMMAND, entity -> entity);
        if (decoration == null) {
            return false;
        }
        decoration.getPersistentData().putIntArray("differentchains_parent", UUIDUtil.uuidToIntArray(getUUID()));
        decoration.getPersistentData().putInt("differentchains_index", index);
        decoration.getPersistentData().putDouble("differentchains_y_offset", yOffset);
        CompoundTag stackTag = encodeItemStack(toHang);
        decoration.getPersistentData().put("differentchains_stack", stackTag);
        serverLevel.addFreshEntity(decoration);
        this.decorations.add(decoration.getUUID());
        // The light is set up only after the decoration is spawned and recorded, because it stores
        // its keys in that entity's persistent data.
        setupDecorationLight(serverLevel, decoration, point.add(0.0, yOffset, 0.0), lightLevel);

        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }
        return true;
    }

    /**
     * Lanterns must be checked before the block-item test, since they are block items too.
     * Lanterns hang 0.12 below the curve, plain items 0.06, and other blocks 0.35.
     */
    private static double decorationYOffset(ItemStack stack) {
        if ( isLantern(stack)) {
            return -0.12;
        }

        if (!(stack.getItem() instanceof BlockItem)) {
            return -0.06;
        }
        return -0.35;
    }

    private static boolean isLantern(ItemStack stack) {
        return stack.is(Items.LANTERN) || stack.is(Items.SOUL_LANTERN);
    }

    /**
     * Finds the first decoration that can be resolved on this segment, clears its light, and
     * returns its stored item. A full inventory drops the item instead, and creative players get
     * nothing. Returns false when the segment has no decoration, so the caller breaks the chain
     * instead.
     */
    private boolean removeDecoration(int index, Player player) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        UUID target = null;
        for (UUID uuid : this.decorations) {
            Entity e = serverLevel.getEntity(uuid);
            if (e != null && e.getPersistentData().getInt("differentchains_index").orElse(-1) == index) {
                target = uuid;
                break;
            }
        }
        if (target == null) {
            return false;
        }
        Entity decoration = serverLevel.getEntity(target);
        if (decoration != null) {
            removeDecorationLight(serverLevel, decoration.getPersistentData());
            CompoundTag stackTag = decoration.getPersistentData().getCompound("differentchains_stack").orElse(new CompoundTag());
            ItemStack stack = stackTag.isEmpty() ? ItemStack.EMPTY : decodeItemStack(stackTag);
            if (!stack.isEmpty() && !player.getAbilities().instabuild && !player.addItem(stack)) {
                player.drop(stack, false);
            }
            decoration.discard();
        }
        this.decorations.remove(target);
        return true;
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
            if (this.dropOnRemove) {
                this.dropOnRemove = false;
                dropContents(serverLevel);
            }

            for (UUID uuid : this.visualSegments) {
                Entity e = serverLevel.getEntity(uuid);
                if (e != null) {
                    e.discard();
                }
            }
            for (UUID uuid : this.colliders) {
                Entity e = serverLevel.getEntity(uuid);
                if (e != null) {
                    e.discard();
                }
            }
            for (UUID uuid : this.decorations) {
                Entity e = serverLevel.getEntity(uuid);
                if (e != null) {
                    removeDecorationLight(serverLevel, e.getPersistentData());
                    e.discard();
                }
            }
            for (UUID uuid : this.anchors) {
                Entity e = serverLevel.getEntity(uuid);
                if (e != null) {
                    e.discard();
                }
            }
            for (UUID uuid : this.fenceWrapSegments) {
                Entity e = serverLevel.getEntity(uuid);
                if (e != null) {
                    e.discard();
                }
            }
        }
        super.remove(reason);
    }

    /**
     * A null support, or one in an unloaded chunk, counts as intact. Only a support position that
     * has become air counts as broken.
     */
    private boolean isSupportBroken(BlockPos pos) {
        if (pos == null) {
            return false;
        }
        if (!level().hasChunkAt(pos)) {
            return false;
        }
        return level().getBlockState(pos).isAir();
    }

    /**
     * Sets the drop flag and then discards, which goes through `remove`. The flag makes that call
     * drop the items before the children are torn down.
     */
    private void breakAndDrop() {
        if (level().isClientSide) {
            return;
        }
        this.dropOnRemove = true;
        discard();
    }

    /**
     * Drops the chain item, two anchor items (one per end), and one item per decoration that can
     * still be resolved, all at the controller's midpoint.
     */
    private void dropContents(ServerLevel serverLevel) {
        if (!this.chainStack.isEmpty()) {
            spawnAtLocation(serverLevel, this.chainStack.copy());
        }
        if (!this.anchorStack.isEmpty()) {
            ItemStack anchorsDrop = this.anchorStack.copy();
            anchorsDrop.setCount(2);
            spawnAtLocation(serverLevel, anchorsDrop);
        }
        for (UUID uuid : this.decorations) {
            Entity decoration = serverLevel.getEntity(uuid);
            if (decoration == null) {
                continue;
            }
            CompoundTag stackTag = decoration.getPersistentData().getCompound("differentchains_stack").orElse(new CompoundTag());
            ItemStack stack = stackTag.isEmpty() ? ItemStack.EMPTY : decodeItemStack(stackTag);
            if (!stack.isEmpty()) {
                spawnAtLocation(serverLevel, stack.copy());
            }
        }
    }

    /**
     * Number of segments is the span length divided by the step, rounded up, with a minimum of 1.
     * A 3.2-block span with step 0.5 gives ceil(6.4) = 7, and a zero-length span gives 1.
     */
    private int segmentsCount() {
        return Math.max(1, Mth.ceil(this.from.distanceTo(this.to) / segmentStep()));
    }

    /**
     * Falls back to 0.5 whenever the provider's step is zero, negative or NaN.
     */
    private double segmentStep() {
        double step = this.provider.segmentStep();
        return step > 0.0 ? step : DEFAULT_SEGMENT_STEP;
    }

    /**
     * Returns `segments` + 1 points at t = i / segments, both ends included. Callers always pass
     * at least 1.
     */
    private List<Vec3> samplePoints(int segments) {
        List<Vec3> points = new ArrayList<>(segments + 1);
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / (double) segments;
            points.add(samplePoint(t));
        }
        return points;
    }

    /**
     * The sag depends only on horizontal distance. The swing pushes the curve sideways by 0.24 *
     * swing * sin(πt), so both ends stay fixed: swing 0.5 moves the middle (t = 0.5) by 0.12
     * blocks.
     */
    private Vec3 samplePoint(double t) {
        double horizontalDistance = Math.sqrt(Mth.square(this.to.x - this.from.x) + Mth.square(this.to.z - this.from.z));
        double sagAmount = computeSag(horizontalDistance, this.sagParam);

        Vec3 base = sampleBase(this.from, this.to, sagAmount, t);
        Vec3 perp = perpendicularDirection();
        double swingOffset = this.swing * 0.24 * Math.sin(Math.PI * t);
        if (perp.lengthSqr() > 1.0e-6) {
            base = base.add(perp.normalize().scale(swingOffset));
        }
        return base;
    }

    /**
     * Straight-line interpolation with y lowered by sag * sin(πt). The ends are unchanged and the
     * midpoint drops by the full sag.
     */
    private static Vec3 sampleBase(Vec3 from, Vec3 to, double sagAmount, double t) {
        double x = Mth.lerp(t, from.x, to.x);
        double y = Mth.lerp(t, from.y, to.y);
        double z = Mth.lerp(t, from.z, to.z);
        if (sagAmount > 0.0) {
            y -= sagAmount * Math.sin(Math.PI * t);
        }
        return new Vec3(x, y, z);
    }

    /**
     * The drop is the horizontal distance times sagParam / 2000, capped at 12. For sagParam 200
     * over 10 blocks: factor 0.1, drop 1.0. For sagParam 1000 over 30 blocks: 15, which is clamped
     * to 12.
     */
    private static double computeSag(double horizontalDistance, int sagParam) {
        double factor = (Mth.clamp(sagParam, 0, 1000) / 1000.0) * 0.5;
        return Mth.clamp(horizontalDistance * factor, 0.0, MAX_SAG_CLAMP);
    }

    /**
     * Horizontal unit vector at right angles to the span, found as the normalized span crossed
     * with up. A span along +X gives (0, 0, 1), and a purely vertical span uses +X.
     */
    private Vec3 perpendicularDirection() {
        Vec3 dir = new Vec3(this.to.x - this.from.x, 0.0, this.to.z - this.from.z);
        if (dir.lengthSqr() < 1.0e-6) {
            return new Vec3(1, 0, 0);
        }
        return dir.normalize().cross(new Vec3(0, 1, 0));
    }

    /**
     * The heading's angle in degrees minus 90, so a step along +Z gives yaw 0 and a step along +X
     * gives -90.
     */
    private static float yawFrom(Vec3 direction) {
        return (float) (Mth.atan2(direction.z, direction.x) * (180.0 / Math.PI)) - 90.0f;
    }

    /**
     * Minus the elevation angle in degrees. A delta of (1, -1, 0) has elevation -45, so the pitch
     * is 45: descending segments get positive pitch.
     */
    private static float pitchFrom(Vec3 direction) {
        double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
        return (float) -(Mth.atan2(direction.y, horizontal) * (180.0 / Math.PI));
    }

    /**
     * Block items become a block display of the block's default state, so any extra data on the
     * stack is not shown. Other items become a fixed item display with fixed billboarding.
     */
    private static CompoundTag decorationEntityNbt(ItemStack stack) {
        if (stack.getItem() instanceof BlockItem blockItem) {
            BlockState state = blockItem.getBlock().defaultBlockState();
            CompoundTag entityTag = new CompoundTag();
            entityTag.putString("id", "minecraft:block_display");
            entityTag.put("block_state", NbtUtils.writeBlockState(state));
            entityTag.put("transformation", decorationTransformationTag());
            return entityTag;
        }
        CompoundTag entityTag = new CompoundTag();
        entityTag.putString("id", "minecraft:item_display");
        entityTag.put("item", encodeItemStack(stack));
        entityTag.put("transformation", decorationItemTransformationTag(stack));
        entityTag.putString("item_display", "fixed");
        entityTag.putString("billboard", "fixed");
        return entityTag;
    }

    /**
     * Scales the unit block model to half size. Translating by -0.25 on every axis centres the
     * 0..0.5 cube on the entity's origin.
     */
    private static CompoundTag decorationTransformationTag() {
        CompoundTag transformation = new CompoundTag();
        transformation.put("translation", floatList(-0.25f, -0.25f, -0.25f));
        transformation.put("scale", floatList(0.5f, 0.5f, 0.5f));
        transformation.put("left_rotation", floatList(0.0f, 0.0f, 0.0f, 1.0f));
        transformation.put("right_rotation", floatList(0.0f, 0.0f, 0.0f, 1.0f));
        return transformation;
    }

    /**
     * Bottles stay upright at 0°. Other items are turned 180° around Z, and swords and the listed
     * shards get 225°.
     */
    private static CompoundTag decorationItemTransformationTag(ItemStack stack) {
        CompoundTag transformation = new CompoundTag();
        transformation.put("translation", floatList(0.0f, -0.25f, 0.0f));
        transformation.put("scale", floatList(0.5f, 0.5f, 0.5f));
        float angleDeg = isBottle(stack) ? 0.0f : 180.0f;
        if (!isBottle(stack) && shouldStraightenDecoration(stack)) {
            angleDeg += 45.0f;
        }
        transformation.put("left_rotation", floatList(quatAroundZ(angleDeg)));
        transformation.put("right_rotation", floatList(0.0f, 0.0f, 0.0f, 1.0f));
        return transformation;
    }

    private static boolean isBottle(ItemStack stack) {
        return stack.is(Items.POTION)
                || stack.is(Items.SPLASH_POTION)
                || stack.is(Items.LINGERING_POTION)
                || stack.is(Items.GLASS_BOTTLE)
                || stack.is(Items.HONEY_BOTTLE)
                || stack.is(Items.EXPERIENCE_BOTTLE)
                || stack.is(Items.DRAGON_BREATH);
    }

    private static boolean shouldStraightenDecoration(ItemStack stack) {
        return stack.is(ItemTags.SWORDS)
                || stack.is(Items.PRISMARINE_SHARD)
                || stack.is(Items.ECHO_SHARD)
                || stack.is(Items.AMETHYST_SHARD);
    }

    /**
     * Unit quaternion in (x, y, z, w) order for a turn about Z. For 180°: (0, 0, 1, cos 90°),
     * where the last value is about 0.
     */
    private static float[] quatAroundZ(float angleDeg) {
        double halfRad = Math.toRadians(angleDeg) * 0.5;
        float s = (float) Math.sin(halfRad);
        float c = (float) Math.cos(halfRad);
        return new float[] {0.0f, 0.0f, s, c};
    }

    /**
     * Like the decoration NBT, but the transform scales to 0.45 and shifts by -0.225 to centre the
     * model, and items use display mode "none".
     */
    private static CompoundTag anchorEntityNbt(ItemStack stack) {
        if (stack.getItem() instanceof BlockItem blockItem) {
            BlockState state = blockItem.getBlock().defaultBlockState();
            CompoundTag entityTag = new CompoundTag();
            entityTag.putString("id", "minecraft:block_display");
            entityTag.put("block_state", NbtUtils.writeBlockState(state));
            entityTag.put("transformation", anchorTransformationTag());
            return entityTag;
        }
        CompoundTag entityTag = new CompoundTag();
        entityTag.putString("id", "minecraft:item_display");
        entityTag.put("item", encodeItemStack(stack));
        entityTag.put("transformation", anchorTransformationTag());
        entityTag.putString("item_display", "none");
        return entityTag;
    }

    /**
     * Any encoding failure or non-compound result gives an empty compound, which
     * `removeDecoration` and `dropContents` treat as "nothing to return".
     */
    private static CompoundTag encodeItemStack(ItemStack stack) {
        Tag tag = ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, stack).result().orElse(new CompoundTag());
        return tag instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /**
     * A decoding failure gives `ItemStack.EMPTY`, which the callers skip.
     */
    private static ItemStack decodeItemStack(CompoundTag tag) {
        return ItemStack.CODEC.parse(NbtOps.INSTANCE, tag).result().orElse(ItemStack.EMPTY);
    }

    private static CompoundTag anchorTransformationTag() {
        CompoundTag transformation = new CompoundTag();
        transformation.put("translation", floatList(-0.225f, -0.225f, -0.225f));
        transformation.put("scale", floatList(0.45f, 0.45f, 0.45f));
        transformation.put("left_rotation", floatList(0.0f, 0.0f, 0.0f, 1.0f));
        transformation.put("right_rotation", floatList(0.0f, 0.0f, 0.0f, 1.0f));
        return transformation;
    }

    /**
     * Stores a vector as x, y and z doubles in its own child object. `loadVec3` reads any missing
     * component as 0.
     */
    private static void storeVec3(ValueOutput output, Vec3 vec) {
        output.putDouble("x", vec.x);
        output.putDouble("y", vec.y);
        output.putDouble("z", vec.z);
    }

    private static Vec3 loadVec3(ValueInput input) {
        return new Vec3(input.getDoubleOr("x", 0.0), input.getDoubleOr("y", 0.0), input.getDoubleOr("z", 0.0));
    }

    private static CompoundTag writeVec3(Vec3 vec) {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("x", vec.x);
        tag.putDouble("y", vec.y);
        tag.putDouble("z", vec.z);
        return tag;
    }

    private static Vec3 readVec3(CompoundTag tag) {
        return new Vec3(
                tag.getDouble("x").orElse(0.0),
                tag.getDouble("y").orElse(0.0),
                tag.getDouble("z").orElse(0.0)
        );
    }

    /**
     * Three-double list in the format of the vanilla `Pos` key.
     */
    private static ListTag vec3ToDoubleList(Vec3 vec) {
        ListTag list = new ListTag();
        list.add(DoubleTag.valueOf(vec.x));
        list.add(DoubleTag.valueOf(vec.y));
        list.add(DoubleTag.valueOf(vec.z));
        return list;
    }

    /**
     * Two-float list [yaw, pitch] in the format of the vanilla `Rotation` key.
     */
    private static ListTag rotationList(float yaw, float pitch) {
        ListTag list = new ListTag();
        list.add(FloatTag.valueOf(yaw));
        list.add(FloatTag.valueOf(pitch));
        return list;
    }

    private static ListTag floatList(float... values) {
        ListTag list = new ListTag();
        for (float value : values) {
            list.add(FloatTag.valueOf(value));
        }
        return list;
    }

    private static ListTag stringList(String... values) {
        ListTag list = new ListTag();
        for (String value : values) {
            list.add(StringTag.valueOf(value));
        }
        return list;
    }

    private static ListTag writeUuidList(List<UUID> uuids) {
        ListTag list = new ListTag();
        for (UUID uuid : uuids) {
            list.add(new IntArrayTag(UUIDUtil.uuidToIntArray(uuid)));
        }
        return list;
    }

    private static List<UUID> readUuidList(ListTag list) {
        List<UUID> uuids = new ArrayList<>(list.size());
        for (Tag tag : list) {
            if (tag instanceof IntArrayTag intArray) {
                uuids.add(UUIDUtil.uuidFromIntArray(intArray.getAsIntArray()));
            }
        }
        return uuids;
    }

    /**
     * Describes how segment visuals are built. `segmentStep` sets how finely the span is divided,
     * and the two-argument `visualEntityNbt` ignores the index unless a record overrides it, which
     * only `CycleBlock` does.
     */
    public sealed interface Provider permits Provider.Block, Provider.Item, Provider.CycleBlock {
        String type();
        CompoundTag toNbt();
        CompoundTag visualEntityNbt(float length);
        default CompoundTag visualEntityNbt(float length, int index) {
            return visualEntityNbt(length);
        }
        double segmentStep();

        /**
         * A chain block on the Z axis matches `segmentTransformationTag`'s default stretch along
         * local Z.
         */
        static Provider defaultChain() {
            BlockState state = Blocks.CHAIN.defaultBlockState().setValue(ChainBlock.AXIS, Direction.Axis.Z);
            return new Block(state);
        }

        /**
         * A missing or unrecognised type falls back to the default chain instead of failing the
         * load.
         */
        static Provider fromNbt(CompoundTag tag) {
            String type = tag.getString(NBT_PROVIDER_TYPE).orElse("");
            return switch (type) {
                case "block" -> Block.fromNbt(tag);
                case "cycle_block" -> CycleBlock.fromNbt(tag);
                case "item" -> Item.fromNbt(tag);
                default -> defaultChain();
            };
        }

        /**
         * Segment visual built from an item display. The compact constructor copies the tags and
         * repairs bad values: a scaling axis outside 0..2 becomes 2, a non-positive or NaN full
         * length becomes 1, and a non-positive or NaN step becomes 0.25.
         */
        record Item(
                CompoundTag itemStackTag,
                CompoundTag transformTag,
                int scalingAxis,
                float fullLength,
                double segmentStep
        ) implements Provider {
            public Item {
                itemStackTag = itemStackTag.copy();
                transformTag = transformTag == null ? new CompoundTag() : transformTag.copy();
                if (scalingAxis < 0 || scalingAxis > 2) {
                    scalingAxis = 2;
                }
                if (!(fullLength > 0.0f)) {
                    fullLength = 1.0f;
                }
                if (!(segmentStep > 0.0)) {
                    segmentStep = 0.25;
                }
            }

            public Item(ItemStack stack) {
                this(encodeItemStack(stack), new CompoundTag(), 2, 1.0f, 0.25);
            }

            public Item(CompoundTag itemStackTag) {
                this(itemStackTag, new CompoundTag(), 2, 1.0f, 0.25);
            }

            @Override
            public String type() {
                return "item";
            }

            /**
             * Omits fields that hold default values: an empty transform, scaling axis 2 and full
             * length 1.
             */
            @Override
            public CompoundTag toNbt() {
                CompoundTag tag = new CompoundTag();
                tag.putString(NBT_PROVIDER_TYPE, type());
                tag.put(NBT_PROVIDER_ITEM, itemStackTag.copy());
                if (!transformTag.isEmpty()) {
                    tag.put(NBT_PROVIDER_TRANSFORM, transformTag.copy());
                }
                if (scalingAxis != 2) {
                    tag.putInt(NBT_PROVIDER_SCALING_AXIS, scalingAxis);
                }
                if (Math.abs(fullLength - 1.0f) > 1.0e-6f) {
                    tag.putFloat(NBT_PROVIDER_FULL_LENGTH, fullLength);
                }
                if (Math.abs(segmentStep - DEFAULT_SEGMENT_STEP / 2.0) > 1.0e-6) {
                    tag.putDouble(NBT_PROVIDER_SEGMENT_STEP, segmentStep);
                }
                return tag;
            }

            @Override
            public CompoundTag visualEntityNbt(float length) {
                CompoundTag entityTag = new CompoundTag();
                entityTag.putString("id", "minecraft:item_display");
                entityTag.put("item", itemStackTag.copy());
                entityTag.put("transformation", CatenaryEntity.segmentTransformationTag(length, transformTag, scalingAxis, fullLength));
                entityTag.putString("item_display", "none");
                return entityTag;
            }

            /**
             * Missing fields get the same defaults as the convenience constructors; the step
             * defaults to 0.5 / 2 = 0.25.
             */
            private static Item fromNbt(CompoundTag tag) {
                CompoundTag stack = tag.getCompound(NBT_PROVIDER_ITEM).orElse(new CompoundTag());
                CompoundTag transform = tag.getCompound(NBT_PROVIDER_TRANSFORM).orElse(new CompoundTag());
                int scalingAxis = tag.getInt(NBT_PROVIDER_SCALING_AXIS).orElse(2);
                float fullLength = tag.getFloat(NBT_PROVIDER_FULL_LENGTH).orElse(1.0f);
                double step = tag.getDouble(NBT_PROVIDER_SEGMENT_STEP).orElse(DEFAULT_SEGMENT_STEP / 2.0);
                return new Item(stack, transform, scalingAxis, fullLength, step);
            }
        }

        /**
         * Segment visual built from a block display of one fixed state. Its constructor repairs
         * values the same way as `Item`, but the default step is 0.5.
         */
        record Block(
                CompoundTag blockStateTag,
                CompoundTag transformTag,
                int scalingAxis,
                float fullLength,
                double segmentStep
        ) implements Provider {
            public Block {
                blockStateTag = blockStateTag.copy();
                transformTag = transformTag == null ? new CompoundTag() : transformTag.copy();
                if (scalingAxis < 0 || scalingAxis > 2) {
                    scalingAxis = 2;
                }
                if (!(fullLength > 0.0f)) {
                    fullLength = 1.0f;
                }
                if (!(segmentStep > 0.0)) {
                    segmentStep = DEFAULT_SEGMENT_STEP;
                }
            }

            public Block(BlockState state) {
                this(NbtUtils.writeBlockState(state), new CompoundTag(), 2, 1.0f, DEFAULT_SEGMENT_STEP);
            }

            public Block(BlockState state, CompoundTag transformTag, int scalingAxis, float fullLength, double segmentStep) {
                this(NbtUtils.writeBlockState(state), transformTag == null ? new CompoundTag() : transformTag.copy(), scalingAxis, fullLength, segmentStep);
            }

            @Override
            public String type() {
                return "block";
            }

            /**
             * Writes only the fields that differ from their defaults (empty transform, axis 2,
             * length 1, step 0.5), and `fromNbt` restores those same defaults.
             */
            @Override
            public CompoundTag toNbt() {
                CompoundTag tag = new CompoundTag();
                tag.putString(NBT_PROVIDER_TYPE, type());
                tag.put(NBT_PROVIDER_BLOCK_STATE, blockStateTag.copy());
                if (!transformTag.isEmpty()) {
                    tag.put(NBT_PROVIDER_TRANSFORM, transformTag.copy());
                }
                if (scalingAxis != 2) {
                    tag.putInt(NBT_PROVIDER_SCALING_AXIS, scalingAxis);
                }
                if (Math.abs(fullLength - 1.0f) > 1.0e-6f) {
                    tag.putFloat(NBT_PROVIDER_FULL_LENGTH, fullLength);
                }
                if (Math.abs(segmentStep - DEFAULT_SEGMENT_STEP) > 1.0e-6) {
                    tag.putDouble(NBT_PROVIDER_SEGMENT_STEP, segmentStep);
                }
                return tag;
            }

            @Override
            public CompoundTag visualEntityNbt(float length) {
                CompoundTag entityTag = new CompoundTag();
                entityTag.putString("id", "minecraft:block_display");
                entityTag.put("block_state", blockStateTag.copy());
                entityTag.put("transformation", CatenaryEntity.segmentTransformationTag(length, transformTag, scalingAxis, fullLength));
                return entityTag;
            }

            private static Block fromNbt(CompoundTag tag) {
                CompoundTag state = tag.getCompound(NBT_PROVIDER_BLOCK_STATE).orElse(new CompoundTag());
                CompoundTag transform = tag.getCompound(NBT_PROVIDER_TRANSFORM).orElse(new CompoundTag());
                int scalingAxis = tag.getInt(NBT_PROVIDER_SCALING_AXIS).orElse(2);
                float fullLength = tag.getFloat(NBT_PROVIDER_FULL_LENGTH).orElse(1.0f);
                double step = tag.getDouble(NBT_PROVIDER_SEGMENT_STEP).orElse(DEFAULT_SEGMENT_STEP);
                return new Block(state, transform, scalingAxis, fullLength, step);
            }
        }

        /**
         * Segment visual that cycles through several block states by segment index. A null list,
         * or one with only null or empty entries, falls back to a single chain state, and the kept
         * list is an immutable copy.
         */
        record CycleBlock(
                List<CompoundTag> blockStateTags,
                CompoundTag transformTag,
                int scalingAxis,
                float fullLength,
                double segmentStep
        ) implements Provider {
            public CycleBlock {
                if (blockStateTags == null) {
                    blockStateTags = List.of(NbtUtils.writeBlockState(Blocks.CHAIN.defaultBlockState()));
                } else {
                    List<CompoundTag> copy = new ArrayList<>(Math.max(1, blockStateTags.size()));
                    for (CompoundTag st : blockStateTags) {
                        if (st != null && !st.isEmpty()) {
                            copy.add(st.copy());
                        }
                    }
                    if (copy.isEmpty()) {
                        copy.add(NbtUtils.writeBlockState(Blocks.CHAIN.defaultBlockState()));
                    }
                    blockStateTags = List.copyOf(copy);
                }

                transformTag = transformTag == null ? new CompoundTag() : transformTag.copy();
                if (scalingAxis < 0 || scalingAxis > 2) {
                    scalingAxis = 2;
                }
                if (!(fullLength > 0.0f)) {
                    fullLength = 1.0f;
                }
                if (!(segmentStep > 0.0)) {
                    segmentStep = DEFAULT_SEGMENT_STEP;
                }
            }

            @Override
            public String type() {
                return "cycle_block";
            }

            @Override
            public CompoundTag toNbt() {
                CompoundTag tag = new CompoundTag();
                tag.putString(NBT_PROVIDER_TYPE, type());

                ListTag list = new ListTag();
                for (CompoundTag state : blockStateTags) {
                    list.add(state.copy());
                }
                tag.put(NBT_PROVIDER_BLOCK_STATES, list);

                if (!transformTag.isEmpty()) {
                    tag.put(NBT_PROVIDER_TRANSFORM, transformTag.copy());
                }
                if (scalingAxis != 2) {
                    tag.putInt(NBT_PROVIDER_SCALING_AXIS, scalingAxis);
                }
                if (Math.abs(fullLength - 1.0f) > 1.0e-6f) {
                    tag.putFloat(NBT_PROVIDER_FULL_LENGTH, fullLength);
                }
                if (Math.abs(segmentStep - DEFAULT_SEGMENT_STEP) > 1.0e-6) {
                    tag.putDouble(NBT_PROVIDER_SEGMENT_STEP, segmentStep);
                }
                return tag;
            }

            @Override
            public CompoundTag visualEntityNbt(float length) {
                return visualEntityNbt(length, 0);
            }

            /**
             * `floorMod` wraps the index into the list, and stays non-negative for negative input:
             * with 3 states, index 4 picks state 1 and index -1 picks state 2.
             */
            @Override
            public CompoundTag visualEntityNbt(float length, int index) {
                CompoundTag state = blockStateTags.get(Math.floorMod(index, blockStateTags.size()));
                CompoundTag entityTag = new CompoundTag();
                entityTag.putString("id", "minecraft:block_display");
                entityTag.put("block_state", state.copy());
                entityTag.put("transformation", CatenaryEntity.segmentTransformationTag(length, transformTag, scalingAxis, fullLength));
                return entityTag;
            }

            /**
             * Non-compound list entries are skipped. An empty result is turned into the chain
             * fallback by the constructor.
             */
            private static CycleBlock fromNbt(CompoundTag tag) {
                ListTag list = tag.getList(NBT_PROVIDER_BLOCK_STATES).orElse(new ListTag());
                List<CompoundTag> states = new ArrayList<>(list.size());
                for (Tag t : list) {
                    if (t instanceof CompoundTag ct) {
                        states.add(ct);
                    }
                }

                CompoundTag transform = tag.getCompound(NBT_PROVIDER_TRANSFORM).orElse(new CompoundTag());
                int scalingAxis = tag.getInt(NBT_PROVIDER_SCALING_AXIS).orElse(2);
                float fullLength = tag.getFloat(NBT_PROVIDER_FULL_LENGTH).orElse(1.0f);
                double step = tag.getDouble(NBT_PROVIDER_SEGMENT_STEP).orElse(DEFAULT_SEGMENT_STEP);
                return new CycleBlock(states, transform, scalingAxis, fullLength, step);
            }
        }
    }

    /**
     * Turns the three listed item-based rope providers into block providers, keeping their step.
     * Any other provider is returned as the very same instance, which `readAdditionalSaveData`
     * relies on to detect whether an upgrade happened.
     */
    public static Provider upgradeLegacyProvider(Provider provider) {
        if (provider instanceof Provider.Item item) {
            String id = item.itemStackTag().getString("id").orElse("");
            if ("differentchains:rope_segment_lead".equals(id)) {
                return new Provider.Block(simpleBlockStateTag("differentchains:rope_segment_lead_block"), new CompoundTag(), 2, 1.0f, item.segmentStep());
            }
            if ("differentchains:rope_segment_neon".equals(id)) {
                return new Provider.Block(simpleBlockStateTag("differentchains:rope_segment_neon_block"), new CompoundTag(), 2, 1.0f, item.segmentStep());
            }
            if ("differentchains:rope_segment_rainbow".equals(id)) {
                return new Provider.Block(simpleBlockStateTag("differentchains:rope_segment_rainbow_block"), new CompoundTag(), 2, 1.0f, item.segmentStep());
            }
        }
        return provider;
    }

    /**
     * Block-state compound holding only a `Name`, so the block's default property values apply.
     */
    private static CompoundTag simpleBlockStateTag(String blockId) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", blockId);
        return tag;
    }

    /**
     * Starts from a unit model centred on x and y, merges any base transform, then stretches the
     * chosen axis to length / fullLength. Translation z becomes -(z + length / 2), whatever axis
     * was chosen. With the defaults and length 0.5: scale z = 0.5 and translation z = -0.25, so
     * the model spans -0.25..0.25 around the segment midpoint where the display entity sits.
     */
    private static CompoundTag segmentTransformationTag(float length, CompoundTag baseTransform, int scalingAxis, float fullLength) {
        float[] translation = new float[] {-0.5f, -0.5f, 0.0f};
        float[] scale = new float[] {1.0f, 1.0f, 1.0f};
        float[] leftRotation = new float[] {0.0f, 0.0f, 0.0f, 1.0f};
        float[] rightRotation = new float[] {0.0f, 0.0f, 0.0f, 1.0f};

        if (baseTransform != null) {
            baseTransform.getList("translation").ifPresent(list -> readFloats(list, translation));
            baseTransform.getList("scale").ifPresent(list -> readFloats(list, scale));
            baseTransform.getList("left_rotation").ifPresent(list -> readFloats(list, leftRotation));
            baseTransform.getList("right_rotation").ifPresent(list -> readFloats(list, rightRotation));
        }

        if (scalingAxis >= 0 && scalingAxis <= 2) {
            float denom = Math.abs(fullLength) > 1.0e-6f ? fullLength : 1.0f;
            scale[scalingAxis] = length / denom;
            translation[2] = -(translation[2] + length * 0.5f);
        }

        CompoundTag transformation = new CompoundTag();
        transformation.put("translation", floatList(translation));
        transformation.put("scale", floatList(scale));
        transformation.put("left_rotation", floatList(leftRotation));
        transformation.put("right_rotation", floatList(rightRotation));
        return transformation;
    }

    /**
     * Overwrites at most the target's length. Extra list entries are ignored, and missing ones
     * leave the defaults in place.
     */
    private static void readFloats(ListTag list, float[] target) {
        int len = Math.min(target.length, list.size());
        for (int i = 0; i < len; i++) {
            target[i] = ((FloatTag) list.get(i)).value();
        }
    }
}
