/*
 * Reads permission values for a server player through the LuckPerms API. Each getter first
 * resolves the player to a LuckPerms User with getUser and returns false or null when none is
 * found. The plain variants walk the user's distinct inherited nodes under default contextual
 * options. The Fast variants query LuckPerms' cached permission and meta data instead. Non-boolean
 * values are stored as meta strings and converted by PermissionUtils.parseString.
 */
package xaero.lib.common.compat.luckperms;

import java.util.Collection;

import javax.annotation.Nullable;

import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.MetaNode;
import net.luckperms.api.platform.PlayerAdapter;
import net.luckperms.api.query.QueryOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import xaero.lib.common.permission.PermissionNode;
import xaero.lib.common.permission.system.IPermissionSystem;
import xaero.lib.common.permission.util.PermissionUtils;

public class LuckPermsSystem implements IPermissionSystem {

	@Nullable
	private User getUser(ServerPlayer player) {
		MinecraftServer server = player.getServer();
		if (server == null)
			return null;
		// The player is looked up again by UUID in the server's player list, so a player object
		// that is no longer listed there yields null.
		ServerPlayer actualPlayer = server.getPlayerList().getPlayer(player.getUUID());
		if (actualPlayer == null || actualPlayer.getClass() != ServerPlayer.class)
			return null; //only a plain ServerPlayer instance is looked up in LuckPerms
		PlayerAdapter<ServerPlayer> playerAdapter = LuckPermsProvider.get().getPlayerAdapter(ServerPlayer.class);
		return playerAdapter.getUser(actualPlayer);
	}

	@Override
	public boolean getBoolean(PermissionNode<Boolean> node, ServerPlayer player) {
		User user = this.getUser(player);
		if (user == null)
			return false;
		Collection<Node> nodes = user.resolveDistinctInheritedNodes(QueryOptions.defaultContextualOptions());
		String actualNodePath = node.getActualPath();
		for (Node nodeObject : nodes) {
			// Any node type is matched by key alone, and the first match decides; a node set to
			// false returns false rather than continuing the search.
			if (nodeObject.getKey().equals(actualNodePath)) {
				return nodeObject.getValue();
			}
		}
		return false;
	}

	@Override
	public boolean getBooleanFast(PermissionNode<Boolean> node, ServerPlayer player) {
		User user = this.getUser(player);
		if (user == null)
			return false;
		// checkPermission gives a tristate, and asBoolean turns an undefined result into false,
		// matching the slow path's default.
		return user.getCachedData().getPermissionData().checkPermission(node.getActualPath()).asBoolean();
	}

	@Override
	public <T> T get(PermissionNode<T> node, ServerPlayer player) {
		User user = this.getUser(player);
		if (user == null)
			return null;
		Collection<Node> nodes = user.resolveDistinctInheritedNodes(QueryOptions.defaultContextualOptions());
		String actualNodePath = node.getActualPath();
		for (Node nodeObject : nodes) {
			// Only meta nodes whose meta key is exactly the path count; a permission node with the
			// same key is skipped.
			if (nodeObject.getType() != NodeType.META || !((MetaNode) nodeObject).getMetaKey().equals(actualNodePath))
				continue;
			MetaNode metaNode = (MetaNode) nodeObject;
			String valueString = metaNode.getMetaValue();
			if (valueString == null)
				return null;
			return PermissionUtils.parseString(node, valueString);
		}
		return null;
	}

	@Override
	public <T> T getFast(PermissionNode<T> node, ServerPlayer player) {
		User user = this.getUser(player);
		if (user == null)
			return null;
		// The cached meta data returns null for an absent key, which is passed on as null without
		// parsing.
		String valueString = user.getCachedData().getMetaData().getMetaValue(node.getActualPath());
		if (valueString == null)
			return null;
		return PermissionUtils.parseString(node, valueString);
	}

	@Override
	public void handleModPresence(String modId) {
	}
}
