// Stand-in for Minecraft's net.minecraft.util.ProblemReporter (no registry serves Minecraft): receives problems met while saving or loading.
package net.minecraft.util;

public interface ProblemReporter {
    /** Ignores every report. */
    ProblemReporter DISCARDING = problem -> {
    };

    void report(String problem);
}
