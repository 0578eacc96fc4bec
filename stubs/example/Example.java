// The host's part: fills the stand-ins, starts the library as a mod would and prints each job's result.
package example;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.NativeImage;

import net.luckperms.api.InMemoryLuckPerms;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import xaero.lib.client.level.block.BlockModelUtils;
import xaero.lib.client.level.block.NeoForgeBlockTranslucencyUtils;
import xaero.lib.client.level.block.NeoForgeBlockUtils;
import xaero.lib.common.compat.luckperms.LuckPermsSystem;
import xaero.lib.common.permission.PermissionNode;

public class Example {

    public static void main(String[] args) {
        ClientLevel level = new ClientLevel();
        Minecraft.getInstance().level = level;
        NeoForgeBlockUtils blockUtils = new NeoForgeBlockUtils();
        NeoForgeBlockTranslucencyUtils translucencyUtils = new NeoForgeBlockTranslucencyUtils(blockUtils);
        BlockModelUtils modelUtils = blockUtils.getModelUtils();
        BlockPos pos = new BlockPos(0, 64, 0);
        String[] names = {"glass", "stone", "ice", "no model"};
        BlockState[] states = {block(RenderType.translucent(), 0x30C0E0FF, 0x40FFFFFF), block(RenderType.solid(), 0xFF808080, 0xFF606060),
                block(RenderType.translucent(), 0xFAA0C0FF, 0xF8B0D0FF), new BlockState()};
        for (int i = 0; i < states.length; i++) {
            BlockState state = states[i];
            BlockStateModel model = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(state);
            if (model != null)
                System.out.printf("job 5 %s: UP quads %d, unculled quads %d, in solid layer %d, layers %s%n"
                        + "job 6 %1$s: biggest UP quad size %s%njob 7 %1$s: texture colour %08X%n", names[i],
                        modelUtils.getQuads(model, level, pos, state, Direction.UP).size(), modelUtils.getQuads(model, level, pos, state, null).size(),
                        modelUtils.getQuads(model, level, pos, state, null, RenderType.solid()).size(), modelUtils.getRenderTypes(model, level, pos, state),
                        modelUtils.getQuadSize(modelUtils.getBiggestQuad(model, level, pos, state, Direction.UP)),
                        blockUtils.getTextureColorUtils().getBlockTextureColor(state, true, level, level.registryAccess().lookupOrThrow(Registries.BLOCK), pos));
            System.out.printf("job 8 %s: see-through %s%n", names[i], translucencyUtils.shouldConsiderBlockTranslucent(level, pos, state));
        }

        MinecraftServer server = new MinecraftServer();
        InMemoryLuckPerms luckPerms = new InMemoryLuckPerms();
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        server.getPlayerList().add(player);
        luckPerms.addPermission(player.getUUID(), "examplemod.fly", false);
        luckPerms.addPermission(player.getUUID(), "examplemod.teleport", true);
        luckPerms.addMeta(player.getUUID(), "examplemod.radius", "48");
        luckPerms.addMeta(player.getUUID(), "examplemod.speed", "1.5");
        LuckPermsSystem permissions = new LuckPermsSystem();
        for (String path : new String[] {"teleport", "fly", "build"}) {
            PermissionNode<Boolean> node = new PermissionNode<>("examplemod", path, Boolean.class);
            System.out.printf("job 1 %s: %s%njob 2 %1$s: %s%n", node.getActualPath(), permissions.getBoolean(node, player), permissions.getBooleanFast(node, player));
        }
        for (PermissionNode<?> node : List.of(new PermissionNode<>("examplemod", "radius", Integer.class),
                new PermissionNode<>("examplemod", "speed", Double.class), new PermissionNode<>("examplemod", "speed", Integer.class))) {
            System.out.printf("job 3 %s as %s: %s%njob 4 %1$s as %2$s: %s%n", node.getActualPath(), node.getType().getSimpleName(),
                    permissions.get(node, player), permissions.getFast(node, player));
        }
    }

    /** A full top face, and a smaller unculled top quad in a part with no layer. */
    private static BlockState block(RenderType layer, int... pixels) {
        NativeImage image = new NativeImage(pixels.length, 1);
        for (int x = 0; x < pixels.length; x++)
            image.setPixel(x, 0, pixels[x]);
        TextureAtlasSprite sprite = new TextureAtlasSprite(new SpriteContents(image), 0, 1, 0, 1);
        BlockState state = new BlockState();
        Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().put(state, new BlockStateModel(sprite, List.of(
                new BlockModelPart(layer, Map.of(Direction.UP, List.of(new BakedQuad(Direction.UP, sprite, 0, 0, 1, 1))), List.of()),
                new BlockModelPart(null, Map.of(), List.of(new BakedQuad(Direction.UP, sprite, 0, 0, 0.5f, 0.5f))))));
        return state;
    }
}
