// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType (no registry serves Brigadier): how an argument's value is read from the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
