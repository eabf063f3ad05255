// Stand-in for Minecraft's net.minecraft.util.Mth (no registry serves Minecraft): the math helpers in use.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static double square(double value) {
        return value * value;
    }

    /**
     * Exact here; the game's version is a lookup-table approximation.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }
}
