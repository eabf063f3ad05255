/*
 * A collision box for one chain segment, tied to a parent CatenaryEntity by UUID and a segment
 * index. It holds itself in place: gravity is off, velocity is cleared every tick and both push
 * overrides do nothing. On the server, right-clicks, touches and player hits look up the parent in
 * the ServerLevel and hand off to its methods. Parent and index are saved and loaded, so the link
 * survives a reload.
 */
package ru.dorroza.differentchains.world.entity;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class ChainColliderEntity extends Entity {

    private static final String NBT_PARENT = "differentchains_parent";
    private static final String NBT_INDEX = "differentchains_index";

    public static final float WIDTH = 0.28f;
    public static final float HEIGHT = 0.12f;

    /**
     * Null until setParent or a load supplies one; while null, the server-side handlers below
     * return early.
     */
    private UUID parent;
    private int segmentIndex;
    /**
     * Starts far in the past so the first touch passes the throttle: at tickCount 0, 0 - (-1000) =
     * 1000, which is not below 20.
     */
    private int lastTouchTick = -1000;

    public ChainColliderEntity(EntityType<? extends ChainColliderEntity> type, Level level) {
        super(type, level);
        this.noPhysics = false;
        this.blocksBuilding = true;
        this.setNoGravity(true);
    }

    public void setParent(UUID parent, int segmentIndex) {
        this.parent = parent;
        this.segmentIndex = segmentIndex;
    }

    public UUID getParent() {
        return parent;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // The UUID is stored as four ints; a missing tag or any other length yields null, leaving
        // the collider detached.
        this.parent = input.getIntArray(NBT_PARENT)
                .filter(arr -> arr.length == 4)
                .map(UUIDUtil::uuidFromIntArray)
                .orElse(null);
        // A missing index falls back to segment 0.
        this.segmentIndex = input.getIntOr(NBT_INDEX, 0);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // A null parent is simply not written, while the index always is.
        if (parent != null) {
            output.putIntArray(NBT_PARENT, UUIDUtil.uuidToIntArray(parent));
        }
        output.putInt(NBT_INDEX, segmentIndex);
    }

    @Override
    public void tick() {
        super.tick();
        // Clearing velocity every tick keeps the collider fixed even if something set a motion on
        // it.
        this.setDeltaMovement(Vec3.ZERO);
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return EntityDimensions.fixed(WIDTH, HEIGHT);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public boolean canBeCollidedWith(Entity entity) {
        return true;
    }

    @Override
    public boolean isPushable() {
        return true;
    }

    /**
     * Being pushable lets other entities collide with it, but these empty overrides mean the
     * collider itself never moves.
     */
    @Override
    public void push(Entity other) {
    }

    @Override
    public void push(double x, double y, double z) {
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // The client reports success without a lookup, since only the server can resolve the
        // parent.
        if (level().isClientSide) return InteractionResult.SUCCESS;
        if (parent == null) return InteractionResult.PASS;
        Entity e = ((ServerLevel) level()).getEntity(parent);
        if (e instanceof CatenaryEntity catenary) {
            return catenary.onSegmentInteracted(player, hand, this);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void playerTouch(Player player) {
        super.playerTouch(player);
        if (level().isClientSide) return;
        if (parent == null) return;
        // Throttle touch kicks to at most once per 20 ticks
        if (this.tickCount - this.lastTouchTick < 20) return;
        // Example: a touch accepted at tick 100 stores 100; a touch at tick 119 gives 19 and is
        // dropped, one at tick 120 goes through.
        this.lastTouchTick = this.tickCount;
        Entity e = ((ServerLevel) level()).getEntity(parent);
        if (e instanceof CatenaryEntity catenary) {
            catenary.kickFromPlayerTouch(player, segmentIndex);
        }
    }

    // Player hits are forwarded to the parent chain as a kick; the collider itself never takes damage
    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource source, float amount) {
        if (parent == null) return false;
        Entity attacker = source.getEntity();
        if (attacker instanceof Player player) {
            Entity e = serverLevel.getEntity(parent);
            if (e instanceof CatenaryEntity catenary) {
                // The kick follows the player's look direction; hits from non-player sources are
                // ignored.
                catenary.kickHit(player.getLookAngle());
            }
        }
        return false;
    }
}
