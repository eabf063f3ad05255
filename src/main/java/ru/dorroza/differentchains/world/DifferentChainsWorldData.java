/*
 * Keeps two world-wide boolean settings as saved data in the overworld: physics enabled, default
 * true, and support-breaks-chains, default false. The codec reads and writes them, and the setters
 * mark the data dirty only when a value actually changes. The static helpers look the data up
 * through the server and return the defaults when no server is given.
 */
package ru.dorroza.differentchains.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DifferentChainsWorldData extends SavedData {

    private static final String DATA_NAME = "differentchains";
    private static final String TAG_PHYSICS_ENABLED = "physics_enabled";
    private static final String TAG_SUPPORT_BREAKS_CHAINS = "support_breaks_chains";

    /**
     * Both keys are optional with the same defaults as the field initializers, so a save missing
     * either key loads as true for physics and false for support breaking rather than failing.
     */
    private static final Codec<DifferentChainsWorldData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
        Codec.BOOL.optionalFieldOf(TAG_PHYSICS_ENABLED, true).forGetter(DifferentChainsWorldData::physicsEnabled),
        Codec.BOOL.optionalFieldOf(TAG_SUPPORT_BREAKS_CHAINS, false).forGetter(DifferentChainsWorldData::supportBreaksChains)
    ).apply(inst, (physics, breaks) -> {
        DifferentChainsWorldData data = new DifferentChainsWorldData();
        data.physicsEnabled = physics;
        data.supportBreaksChains = breaks;
        return data;
    }));

    /**
     * DifferentChainsWorldData::new supplies a default instance when the storage has no entry
     * under this name. The codec handles loading and saving.
     */
    private static final SavedDataType<DifferentChainsWorldData> TYPE =
        new SavedDataType<>(DATA_NAME, DifferentChainsWorldData::new,
            CODEC, DataFixTypes.LEVEL);

    private boolean physicsEnabled = true;
    private boolean supportBreaksChains = false;

    public boolean physicsEnabled() {
        return physicsEnabled;
    }

    public void setPhysicsEnabled(boolean enabled) {
        // Setting the current value again returns early, so no save is scheduled for a no-op.
        if (physicsEnabled == enabled) {
            return;
        }
        physicsEnabled = enabled;
        setDirty();
    }

    public boolean supportBreaksChains() {
        return supportBreaksChains;
    }

    public void setSupportBreaksChains(boolean value) {
        if (supportBreaksChains == value) {
            return;
        }
        supportBreaksChains = value;
        setDirty();
    }

    /**
     * The data is always taken from the overworld's storage, so every dimension shares one set of
     * settings. The first call creates and stores a default instance if none exists.
     */
    public static DifferentChainsWorldData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * A null server yields true, the same value a fresh save would hold.
     */
    public static boolean isPhysicsEnabled(MinecraftServer server) {
        if (server == null) {
            return true;
        }
        return get(server).physicsEnabled();
    }

    public static boolean isSupportBreaksChainsEnabled(MinecraftServer server) {
        // A null server yields false, matching the default of a fresh save.
        if (server == null) {
            return false;
        }
        return get(server).supportBreaksChains();
    }
}
