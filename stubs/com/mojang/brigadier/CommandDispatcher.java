// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (no registry serves Brigadier): the command tree, and parsing and running a command line against it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        root.add(command);
    }

    /**
     * Walks the tree word by word: a literal takes its exact word, an argument parses its word
     * through its type, nodes the source may not use are skipped. The last node's command runs;
     * a word no node takes, an argument that does not parse or a node without a command throws.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = root;
        ArgumentBuilder<S, ?> node = null;
        while (true) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> next = null;
            List<CommandSyntaxException> errors = new ArrayList<>();
            for (ArgumentBuilder<S, ?> child : children) {
                if (next != null || !child.getRequirement().test(source)) {
                    continue;
                }
                reader.setCursor(start);
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    int end = start + literal.getLiteral().length();
                    if (input.startsWith(literal.getLiteral(), start) && (end == input.length() || input.charAt(end) == ' ')) {
                        reader.setCursor(end);
                        next = child;
                    }
                    continue;
                }
                RequiredArgumentBuilder<?, ?> argument = (RequiredArgumentBuilder<?, ?>) child;
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
                    }
                    arguments.put(argument.getName(), value);
                    next = child;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (next == null) {
                throw errors.size() == 1 ? errors.get(0)
                    : new CommandSyntaxException(new LiteralMessage(node == null ? "Unknown command" : "Incorrect argument for command"));
            }
            node = next;
            if (!reader.canRead()) {
                break;
            }
            reader.skip();
            children = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(new LiteralMessage("Unknown command"));
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
