// Stand-in for Minecraft's net.minecraft.util.datafix.DataFixTypes (no registry serves Minecraft): the kinds of saved data that upgrades apply to.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL, SAVED_DATA_COMMAND_STORAGE
}
