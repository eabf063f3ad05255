package ru.dorroza.differentchains.command;

import java.util.function.BiConsumer;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;

import ru.dorroza.differentchains.world.DifferentChainsWorldData;

/**
 * The operator command that sets the two world settings: {@code /differentchains physics_enabled
 * <true|false>} and {@code /differentchains support_breaks_chains <true|false>}. Chains read them
 * every tick, so a change shows on the next tick.
 */
public final class DifferentChainsCommand {

    private DifferentChainsCommand() {
    }

    /**
     * Called when the server builds its commands. The whole tree needs permission level 2, the
     * level of a server operator, because the settings cover every dimension and every player.
     */
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("differentchains")
            .requires(source -> source.hasPermission(2))
            .then(setting("physics_enabled", DifferentChainsWorldData::setPhysicsEnabled))
            .then(setting("support_breaks_chains", DifferentChainsWorldData::setSupportBreaksChains)));
    }

    /**
     * One sub-command: stores the value through the setter in the overworld's data and answers
     * with the translatable {@code commands.differentchains.<name>}, which names the new value.
     * Logged to the other operators, as the game's own setting commands are.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> setting(String name, BiConsumer<DifferentChainsWorldData, Boolean> setter) {
        return Commands.literal(name).then(Commands.argument("value", BoolArgumentType.bool()).executes(context -> {
            CommandSourceStack source = context.getSource();
            boolean value = BoolArgumentType.getBool(context, "value");
            setter.accept(DifferentChainsWorldData.get(source.getServer()), value);
            source.sendSuccess(() -> Component.translatable("commands.differentchains." + name, value), true);
            return Command.SINGLE_SUCCESS;
        }));
    }
}
