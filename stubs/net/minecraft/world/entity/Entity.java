// Stand-in for Minecraft's net.minecraft.world.entity.Entity (no registry serves Minecraft): position, rotation, tags, Forge's persistent data, removal and the vanilla save keys.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.serialization.Codec;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public int tickCount;
    public boolean noPhysics;
    public boolean blocksBuilding;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData = new CompoundTag();
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new SynchedEntityData.Builder(this));
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Does nothing in this stub; Minecraft's tick runs baseTick, which handles fire, fluids,
     * portals and the like.
     */
    public void tick() {
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** The unit vector the entity looks along, from its pitch and yaw as the game computes it. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public Set<String> getTags() {
        return tags;
    }

    /**
     * No cap here; Minecraft refuses a new tag and returns false once the entity already has 1024.
     */
    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    /** Forge's per-entity data, saved under ForgeData. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * Moves by the full vector with no collision; Minecraft clips the movement against blocks and
     * entities.
     */
    public void move(MoverType type, Vec3 movement) {
        setPos(position.add(movement));
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public boolean isPickable() {
        return false;
    }

    public boolean canBeCollidedWith(Entity entity) {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public void push(Entity other) {
        // Adds the raw x and z gap to this entity alone; Minecraft scales a small push from the
        // gap and pushes both entities apart.
        push(getX() - other.getX(), 0.0, getZ() - other.getZ());
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void playerTouch(Player player) {
    }

    /** An item entity holding the stack, put into the level at this entity's position. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        // Minecraft also sets the item's default pick-up delay, which this stub skips.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public final void discard() {
        remove(RemovalReason.DISCARDED);
    }

    /** Marks the entity removed and takes it out of its level once. */
    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.removeEntity(this);
            }
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    /** Writes the entity's id and then everything saveWithoutId writes. */
    public boolean save(ValueOutput output) {
        // Always true here; Minecraft writes nothing and returns false for an entity removed in a
        // way that should not be saved.
        output.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        saveWithoutId(output);
        return true;
    }

    public void saveWithoutId(ValueOutput output) {
        // Only a few of the vanilla keys; Minecraft also writes fall distance, fire, air, custom
        // name and more.
        output.store("Pos", Codec.DOUBLE.listOf(), List.of(position.x, position.y, position.z));
        output.store("Motion", Codec.DOUBLE.listOf(), List.of(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        output.store("Rotation", Codec.FLOAT.listOf(), List.of(yRot, xRot));
        output.store("UUID", UUIDUtil.CODEC, uuid);
        output.putBoolean("NoGravity", noGravity);
        output.putBoolean("Invulnerable", invulnerable);
        if (!tags.isEmpty()) {
            output.store("Tags", Codec.STRING.listOf(), List.copyOf(tags));
        }
        if (!persistentData.isEmpty()) {
            output.store("ForgeData", CompoundTag.CODEC, persistentData);
        }
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        input.read("Pos", Codec.DOUBLE.listOf()).filter(l -> l.size() == 3).ifPresent(l -> setPos(l.get(0), l.get(1), l.get(2)));
        input.read("Motion", Codec.DOUBLE.listOf()).filter(l -> l.size() == 3).ifPresent(l -> deltaMovement = new Vec3(l.get(0), l.get(1), l.get(2)));
        input.read("Rotation", Codec.FLOAT.listOf()).filter(l -> l.size() == 2).ifPresent(l -> {
            yRot = l.get(0);
            xRot = l.get(1);
        });
        input.read("UUID", UUIDUtil.CODEC).ifPresent(id -> uuid = id);
        noGravity = input.getBooleanOr("NoGravity", false);
        invulnerable = input.getBooleanOr("Invulnerable", false);
        tags.clear();
        input.read("Tags", Codec.STRING.listOf()).ifPresent(tags::addAll);
        persistentData = input.read("ForgeData", CompoundTag.CODEC).orElse(new CompoundTag());
        readAdditionalSaveData(input);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
