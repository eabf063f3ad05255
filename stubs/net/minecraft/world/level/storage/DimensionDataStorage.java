// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (no registry serves Minecraft): a dimension's saved data, read from and written to <id>.dat in its data folder.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();
    private final Path dataFolder;

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * The data of the type: parsed with its codec from {"data": ...} in {@code <id>.dat} when that
     * file exists, else made fresh by its constructor; kept after that.
     */
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        @SuppressWarnings("unchecked")
        T data = (T) cache.computeIfAbsent(type, t -> read(type));
        return data;
    }

    /** Writes each dirty record through its type's codec to {@code <id>.dat} (gzipped binary NBT) and marks it clean. */
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                write(type, data);
                data.setDirty(false);
            }
        });
    }

    /** Where the record with this id is kept: one file a record, so read and write agree on it. */
    private Path getDataFile(String id) {
        return dataFolder.resolve(id + ".dat");
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = getDataFile(type.id());
        if (!Files.exists(file)) {
            return type.constructor().get();
        }
        try (DataInputStream input = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            CompoundTag tag = (CompoundTag) NbtIo.readAnyTag(input);
            return type.codec().parse(NbtOps.INSTANCE, tag.getCompound("data").orElseGet(CompoundTag::new)).getOrThrow();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        @SuppressWarnings("unchecked")
        T value = (T) data;
        CompoundTag tag = new CompoundTag();
        tag.put("data", type.codec().encodeStart(NbtOps.INSTANCE, value).getOrThrow());
        try {
            Files.createDirectories(dataFolder);
            try (DataOutputStream output = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(getDataFile(type.id()))))) {
                NbtIo.writeAnyTag(tag, output);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
