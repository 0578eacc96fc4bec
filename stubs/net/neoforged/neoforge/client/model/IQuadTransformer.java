// Stand-in for the loader's block vertex layout.
package net.neoforged.neoforge.client.model;

public interface IQuadTransformer {
    int STRIDE = 8;
    int POSITION = 0;
}
