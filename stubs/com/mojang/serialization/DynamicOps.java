// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.DynamicOps (no registry serves DataFixerUpper): builds and reads values of one data format.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * The operations a codec needs on a format whose values are of type T: creating numbers of each
 * width, booleans, strings, lists, string-keyed maps and int arrays, and reading them back.
 * Readers fail with an error result when the value is of another kind.
 */
public interface DynamicOps<T> {
    /** The value that stands for "nothing". */
    T empty();

    T createByte(byte value);

    T createInt(int value);

    T createLong(long value);

    T createFloat(float value);

    T createDouble(double value);

    /** Formats without a boolean type store it as a byte 0 or 1. */
    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    /** Creates a number of the width its boxed class names (Byte, Integer, Long, Float, else Double). */
    default T createNumeric(Number value) {
        if (value instanceof Byte b) {
            return createByte(b);
        } else if (value instanceof Integer i) {
            return createInt(i);
        } else if (value instanceof Long l) {
            return createLong(l);
        } else if (value instanceof Float f) {
            return createFloat(f);
        }
        return createDouble(value.doubleValue());
    }

    T createString(String value);

    T createList(List<T> elements);

    T createMap(Map<String, T> entries);

    T createIntList(IntStream ints);

    /** The number, boxed in the class of its stored width. */
    DataResult<Number> getNumberValue(T input);

    /** Formats without a boolean type read any number, non-zero meaning true. */
    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.doubleValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);

    DataResult<IntStream> getIntStream(T input);

    /**
     * Rebuilds a value of this format in another one: int arrays, numbers (keeping their width),
     * booleans, strings, maps and lists, recursively; anything else becomes outOps.empty().
     * When outOps is this, the input is returned as is.
     */
    @SuppressWarnings("unchecked")
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        if (outOps == this) {
            return (U) input;
        }
        DataResult<IntStream> ints = getIntStream(input);
        if (ints.isSuccess()) {
            return outOps.createIntList(ints.getOrThrow());
        }
        DataResult<Number> number = getNumberValue(input);
        if (number.isSuccess()) {
            return outOps.createNumeric(number.getOrThrow());
        }
        DataResult<Boolean> bool = getBooleanValue(input);
        if (bool.isSuccess()) {
            return outOps.createBoolean(bool.getOrThrow());
        }
        DataResult<String> string = getStringValue(input);
        if (string.isSuccess()) {
            return outOps.createString(string.getOrThrow());
        }
        DataResult<Map<String, T>> map = getMap(input);
        if (map.isSuccess()) {
            Map<String, U> converted = new LinkedHashMap<>();
            map.getOrThrow().forEach((key, value) -> converted.put(key, convertTo(outOps, value)));
            return outOps.createMap(converted);
        }
        DataResult<List<T>> list = getList(input);
        if (list.isSuccess()) {
            List<U> converted = new ArrayList<>();
            for (T element : list.getOrThrow()) {
                converted.add(convertTo(outOps, element));
            }
            return outOps.createList(converted);
        }
        return outOps.empty();
    }
}
