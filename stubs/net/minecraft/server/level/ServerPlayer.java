// Stand-in for a player on the server.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class ServerPlayer {
    private final MinecraftServer server;
    private final UUID uuid;

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        this.server = server;
        this.uuid = uuid;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public UUID getUUID() {
        return this.uuid;
    }
}
