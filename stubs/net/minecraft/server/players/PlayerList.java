// Stand-in for the server's players online.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();

    public ServerPlayer getPlayer(UUID uuid) {
        return this.players.get(uuid);
    }

    /**
     * The game's PlayerList has no such method.
     */
    public void add(ServerPlayer player) {
        this.players.put(player.getUUID(), player);
    }
}
