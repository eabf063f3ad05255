// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (no registry serves Minecraft): holds the overworld and the nether of a world folder, ticks and saves them, and builds its commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands;

    /** A new world, in a folder of its own under the temp directory that is made when it is first saved. */
    public MinecraftServer() {
        this(Path.of(System.getProperty("java.io.tmpdir"), "world-" + UUID.randomUUID()));
    }

    /** A server over the world in worldFolder; a second one over the same folder is a restart of the first. */
    public MinecraftServer(Path worldFolder) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldFolder.resolve("data")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldFolder.resolve("DIM-1").resolve("data")));
        commands = new Commands();
    }

    /**
     * Saves each level's data storage, as the game does on save-all and on stopping. There are no
     * logs or chunks here and every save is written at once, so the three flags change nothing.
     */
    public void saveEverything(boolean suppressLogs, boolean flush, boolean force) {
        for (ServerLevel level : getAllLevels()) {
            level.getDataStorage().saveAndJoin();
        }
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console's source: operator level 4. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, 4);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : getAllLevels()) {
            level.tick(hasTimeLeft);
        }
    }
}
