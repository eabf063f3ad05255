// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (no registry serves Minecraft): a dimension's saved data, kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    /** The data under the type's id, made fresh the first time and kept after that. */
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        @SuppressWarnings("unchecked")
        T data = (T) cache.computeIfAbsent(type.id(), id -> type.constructor().get());
        return data;
    }
}
