package xaero.lib.common.compat.luckperms;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.luckperms.api.InMemoryLuckPerms;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import xaero.lib.common.permission.PermissionNode;

class LuckPermsSystemTest {
	/**
	 * Its actual path is testmod.fly, the key used in withNodes.
	 */
	private static final PermissionNode<Boolean> FLY = new PermissionNode<>("testmod", "fly", Boolean.class);
	private static final PermissionNode<Integer> RADIUS = new PermissionNode<>("testmod", "radius", Integer.class);

	private final MinecraftServer server = new MinecraftServer();
	private final InMemoryLuckPerms luckPerms = new InMemoryLuckPerms();
	private final LuckPermsSystem permissions = new LuckPermsSystem();
	/**
	 * Field initialisers run in order, so luckPerms exists and has registered itself before
	 * withNodes adds the nodes.
	 */
	private final ServerPlayer player = withNodes(new ServerPlayer(server, UUID.randomUUID()));

	private static <T> PermissionNode<T> node(String path, Class<T> type) {
		return new PermissionNode<>("testmod", path, type);
	}

	private ServerPlayer withNodes(ServerPlayer player) {
		UUID id = player.getUUID();
		// Node order matters. The first matching node wins, so the meta node for fly does not
		// affect the permission, permission true precedes false, and radius meta 48 precedes 64.
		luckPerms.addMeta(id, "testmod.fly", "false");
		luckPerms.addPermission(id, "testmod.build", false);
		luckPerms.addPermission(id, "testmod.fly", true);
		luckPerms.addPermission(id, "testmod.fly", false);
		luckPerms.addPermission(id, "testmod.radius", true);
		luckPerms.addMeta(id, "testmod.radius", "48");
		luckPerms.addMeta(id, "testmod.radius", "64");
		luckPerms.addMeta(id, "testmod.speed", "1.5");
		luckPerms.addMeta(id, "testmod.pvp", "false");
		luckPerms.addMeta(id, "testmod.name", "abc");
		// A player built with a null server gets nodes but is never put in a player list.
		if (player.getServer() != null)
			player.getServer().getPlayerList().add(player);
		return player;
	}

	@Test
	void getBooleanGivesTheValueOfTheFirstMatchingNode() {
		assertTrue(permissions.getBoolean(FLY, player));
		// There is no node for teleport at all, so the lookup gives false rather than null.
		assertFalse(permissions.getBoolean(node("teleport", Boolean.class), player));
	}

	@Test
	void getBooleanFastGivesTheCachedAnswer() {
		assertTrue(permissions.getBooleanFast(FLY, player));
		assertFalse(permissions.getBooleanFast(node("teleport", Boolean.class), player));
	}

	@Test
	void getReadsTheFirstMetaNodeWithTheMetaKey() {
		// Gives 48, the first meta value. The permission node with the same key plays no part.
		assertEquals(48, permissions.get(RADIUS, player));
	}

	@Test
	void getFastReadsTheCachedMetaValue() {
		assertEquals(48, permissions.getFast(RADIUS, player));
	}

	@Test
	void anExplicitlyFalseNodeGivesFalse() {
		assertFalse(permissions.getBoolean(node("build", Boolean.class), player));
		assertFalse(permissions.getBooleanFast(node("build", Boolean.class), player));
	}

	@Test
	void onlyAPlainServerPlayerInThePlayerListIsLookedUp() {
		// Three players have nodes but should not be looked up: one not in the player list, one
		// with a null server, and one that is an anonymous subclass of ServerPlayer.
		ServerPlayer offline = new ServerPlayer(server, UUID.randomUUID());
		luckPerms.addPermission(offline.getUUID(), "testmod.fly", true);
		luckPerms.addMeta(offline.getUUID(), "testmod.radius", "48");
		for (ServerPlayer other : new ServerPlayer[] {offline, withNodes(new ServerPlayer(null, UUID.randomUUID())),
				withNodes(new ServerPlayer(server, UUID.randomUUID()) {})}) {
			assertFalse(permissions.getBoolean(FLY, other));
			assertFalse(permissions.getBooleanFast(FLY, other));
			assertNull(permissions.get(RADIUS, other));
			assertNull(permissions.getFast(RADIUS, other));
		}
	}

	@Test
	void valuesAreReadInTheNodeTypeOrGiveNull() {
		assertEquals(1.5, permissions.get(node("speed", Double.class), player));
		// The meta text "false" is read as Boolean.FALSE, not as a missing value.
		assertEquals(Boolean.FALSE, permissions.getFast(node("pvp", Boolean.class), player));
		assertEquals("abc", permissions.get(node("name", String.class), player));
		// "abc" is not an integer, and "1.5" fails integer parsing too, so both lookups give null
		// rather than throwing.
		assertNull(permissions.get(node("name", Integer.class), player));
		assertNull(permissions.getFast(node("speed", Integer.class), player));
		// Only "true" or "false", in any case, reads as a Boolean, so "abc" gives null.
		assertNull(permissions.get(node("name", Boolean.class), player));
	}
}
