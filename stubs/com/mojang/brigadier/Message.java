// Stand-in for Brigadier's com.mojang.brigadier.Message (no registry serves Brigadier): the text of a command error.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
