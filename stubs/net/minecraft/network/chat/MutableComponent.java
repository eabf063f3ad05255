// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (no registry serves Minecraft): a component with its contents.
package net.minecraft.network.chat;

/**
 * Unlike the game's component, holds no style or siblings; equals compares contents alone.
 */
public final class MutableComponent implements Component {
    private final ComponentContents contents;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.contents.equals(contents);
    }

    @Override
    public int hashCode() {
        return contents.hashCode();
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
