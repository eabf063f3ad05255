// Stand-in for Minecraft's net.minecraft.world.entity.Display (no registry serves Minecraft): block and item display entities that keep what they show and its transformation.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Keeps only the transformation, unlike the game's displays, which also save billboard,
 * brightness, view range, shadow and interpolation settings.
 */
public abstract class Display extends Entity {
    private CompoundTag transformation = new CompoundTag();

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    /** The transformation tag as loaded: translation, scale and rotations. */
    public CompoundTag getTransformation() {
        return transformation.copy();
    }

    /**
     * Empty here; the game's displays sync their transformation and render settings to clients
     * through this.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        transformation = input.read("transformation", CompoundTag.CODEC).orElse(new CompoundTag());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.store("transformation", CompoundTag.CODEC, transformation);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.AIR.defaultBlockState();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public BlockState getBlockState() {
            return blockState;
        }

        @Override
        protected void readAdditionalSaveData(ValueInput input) {
            super.readAdditionalSaveData(input);
            blockState = NbtUtils.readBlockState(input.read("block_state", CompoundTag.CODEC).orElse(new CompoundTag()));
        }

        @Override
        protected void addAdditionalSaveData(ValueOutput output) {
            super.addAdditionalSaveData(output);
            output.store("block_state", CompoundTag.CODEC, NbtUtils.writeBlockState(blockState));
        }
    }

    public static class ItemDisplay extends Display {
        private ItemStack itemStack = ItemStack.EMPTY;

        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        @Override
        protected void readAdditionalSaveData(ValueInput input) {
            super.readAdditionalSaveData(input);
            // The game's item display also reads and writes an item_display context; this stub
            // keeps only the item.
            itemStack = input.read("item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        }

        @Override
        protected void addAdditionalSaveData(ValueOutput output) {
            super.addAdditionalSaveData(output);
            if (!itemStack.isEmpty()) {
                output.store("item", ItemStack.CODEC, itemStack);
            }
        }
    }
}
