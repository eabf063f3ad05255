// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (no registry serves Minecraft): who runs a command, at what permission level, and what they were told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** What sendSuccess and sendFailure sent, oldest first; copies share them, as they share the game's output. */
    public final List<Component> successes;
    public final List<Component> failures;

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this(server, permissionLevel, new ArrayList<>(), new ArrayList<>());
    }

    private CommandSourceStack(MinecraftServer server, int permissionLevel, List<Component> successes, List<Component> failures) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.successes = successes;
        this.failures = failures;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack withPermission(int level) {
        return level == permissionLevel ? this : new CommandSourceStack(server, level, successes, failures);
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        successes.add(message.get());
    }

    public void sendFailure(Component message) {
        failures.add(message);
    }
}
