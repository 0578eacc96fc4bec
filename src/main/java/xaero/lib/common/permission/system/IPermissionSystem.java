/*
 * A contract for reading a player's permission flags and typed option values from a permission
 * backend, in full and fast variants, plus a hook that is told when a mod is present.
 */
package xaero.lib.common.permission.system;

import net.minecraft.server.level.ServerPlayer;

import xaero.lib.common.permission.PermissionNode;

public interface IPermissionSystem {

	boolean getBoolean(PermissionNode<Boolean> node, ServerPlayer player);

	boolean getBooleanFast(PermissionNode<Boolean> node, ServerPlayer player);

	<T> T get(PermissionNode<T> node, ServerPlayer player);

	<T> T getFast(PermissionNode<T> node, ServerPlayer player);

	void handleModPresence(String modId);
}
