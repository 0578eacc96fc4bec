// Stand-in for the game's render layers.
package net.minecraft.client.renderer;

public class RenderType {
    /**
     * Only these two layers exist here, while the game defines many more.
     */
    private static final RenderType SOLID = new RenderType("solid", false);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", true);

    private final String name;
    private final boolean sortOnUpload;

    private RenderType(String name, boolean sortOnUpload) {
        this.name = name;
        this.sortOnUpload = sortOnUpload;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public boolean sortOnUpload() {
        return this.sortOnUpload;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
