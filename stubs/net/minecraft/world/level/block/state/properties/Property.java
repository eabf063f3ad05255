// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property (no registry serves Minecraft): a named block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * Equal only to itself here; the game compares property name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> possibleValues;

    protected Property(String name, Class<T> valueClass, List<T> possibleValues) {
        this.name = name;
        this.valueClass = valueClass;
        this.possibleValues = List.copyOf(possibleValues);
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public List<T> getPossibleValues() {
        return possibleValues;
    }

    /** The value's name in a saved block state. */
    public abstract String getName(T value);

    public Optional<T> getValue(String name) {
        return possibleValues.stream().filter(v -> getName(v).equals(name)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
