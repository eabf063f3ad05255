// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (no registry serves Minecraft): hands, inventory, abilities, messages and attacks.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    /** The open menu; null while none is. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void displayClientMessage(Component message, boolean overlay) {
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws the stack into the level at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty() || !(level() instanceof ServerLevel serverLevel)) {
            return null;
        }
        // Minecraft throws from below eye height along the look, with a pick-up delay; here the
        // stack lies still at the feet.
        ItemEntity item = new ItemEntity(serverLevel, getX(), getY(), getZ(), stack);
        serverLevel.addFreshEntity(item);
        return item;
    }

    /** A melee hit on the target, as the game deals one on the server. */
    public void attack(Entity target) {
        if (level() instanceof ServerLevel serverLevel) {
            // Fixed 1.0 damage; Minecraft works it out from the attack damage attribute, attack
            // cooldown, enchantments and critical hits.
            target.hurtServer(serverLevel, new DamageSource(this), 1.0F);
        }
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        // Minecraft sets containerMenu back to the player's own inventory menu rather than null.
        containerMenu = null;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        inventory.setSelectedSlot(input.getIntOr("SelectedItemSlot", 0));
        abilities.instabuild = input.getBooleanOr("instabuild", false);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("SelectedItemSlot", inventory.getSelectedSlot());
        output.putBoolean("instabuild", abilities.instabuild);
    }

    /** The stand-in's players take no damage. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }
}
