package xaero.lib.client.level.block;

/**
 * Holds the loader's model and texture colour helpers. Subclasses create them.
 */
public abstract class BlockUtils {
    /**
     * Both fields stay null until a subclass constructor sets them.
     */
    protected BlockModelUtils modelUtils;
    protected BlockTextureColorUtils textureColorUtils;
    
    public BlockModelUtils getModelUtils() {
        return this.modelUtils;
    }
    
    public BlockTextureColorUtils getTextureColorUtils() {
        return this.textureColorUtils;
    }
}
