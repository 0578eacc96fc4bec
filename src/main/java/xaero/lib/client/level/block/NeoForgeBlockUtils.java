package xaero.lib.client.level.block;

/**
 * Block helpers for NeoForge. A dependent mod creates this to start the client side.
 */
public class NeoForgeBlockUtils extends BlockUtils {

    public NeoForgeBlockUtils() {
        // Each helper is given this instance and reaches its siblings through the getters.
        this.modelUtils = new NeoForgeBlockModelUtils(this);
        this.textureColorUtils = new NeoForgeBlockTextureColorUtils(this);
    }

}
