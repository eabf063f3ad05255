// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (no registry serves Minecraft): item, count and data components, with the game's codec shape.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** Stays empty whatever is done to it: isEmpty checks identity first, as in the game. */
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    /**
     * {id, count, components}. As in the game, an empty stack does not encode, a missing count
     * reads as 1, and an unknown or air id does not parse.
     */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) {
                return DataResult.error(() -> "Item must not be minecraft:air");
            }
            CompoundTag tag = new CompoundTag();
            tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
            tag.putInt("count", stack.count);
            CompoundTag components = new CompoundTag();
            stack.components.forEach((type, value) -> components.put(type.name(), encodeComponent(type, value)));
            if (!components.isEmpty()) {
                tag.put("components", components);
            }
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, tag));
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            if (!(ops.convertTo(NbtOps.INSTANCE, input) instanceof CompoundTag tag)) {
                return DataResult.error(() -> "Not a compound: " + input);
            }
            String id = tag.getStringOr("id", "");
            Item item = BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(id));
            int count = tag.getIntOr("count", 1);
            if (item == null || item == Items.AIR || count <= 0) {
                return DataResult.error(() -> "Bad item stack: " + tag);
            }
            ItemStack stack = new ItemStack(item, count);
            CompoundTag components = tag.getCompound("components").orElse(new CompoundTag());
            for (DataComponentType<?> type : DataComponents.ALL) {
                Tag value = components.get(type.name());
                if (value != null) {
                    // A component value that fails to parse throws here, where the game's codec
                    // gives an error result.
                    stack.components.put(type, type.codec().parse(NbtOps.INSTANCE, value).getOrThrow());
                }
            }
            return DataResult.success(stack);
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encodeComponent(DataComponentType<T> type, Object value) {
        return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow();
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public int getMaxStackSize() {
        // Reads the item's default here; the game reads the stack's max stack size component, so a
        // size set on one stack is ignored.
        return getItem().getDefaultMaxStackSize();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(getItem());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        // Only components set on this stack are returned, unlike the game, where an item's default
        // components are returned too.
        return (T) components.get(type);
    }

    public <T> T set(DataComponentType<T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) components.put(type, value);
        return old;
    }

    public <T> T remove(DataComponentType<T> type) {
        @SuppressWarnings("unchecked")
        T old = (T) components.remove(type);
        return old;
    }

    /** The game's right-click on a block hands the context to the item. */
    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()) + (components.isEmpty() ? "" : " " + components);
    }
}
