// Stand-in for the LuckPerms plugin: each player's nodes, held in memory.
package net.luckperms.api;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;

import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.MetaNode;
import net.luckperms.api.platform.PlayerAdapter;
import net.luckperms.api.query.QueryOptions;
import net.luckperms.api.query.QueryOptionsRegistry;
import net.luckperms.api.util.Tristate;
import net.minecraft.server.level.ServerPlayer;

public class InMemoryLuckPerms {
    private final Map<UUID, List<Node>> nodes = new HashMap<>();

    public InMemoryLuckPerms() {
        QueryOptions defaultOptions = proxy(QueryOptions.class, Map.of());
        LuckPermsProvider.register(proxy(LuckPerms.class, Map.of(
                "getPlayerAdapter", args -> proxy(PlayerAdapter.class, Map.of("getUser", a -> this.user(this.nodes(((ServerPlayer) a[0]).getUUID())))),
                "getQueryOptionsRegistry", args -> proxy(QueryOptionsRegistry.class, Map.of("defaultContextualOptions", a -> defaultOptions)))));
    }

    public void addPermission(UUID player, String key, boolean value) {
        this.nodes(player).add(proxy(Node.class, Map.of("getType", a -> NodeType.PERMISSION, "getKey", a -> key, "getValue", a -> value)));
    }

    /** As in the plugin, the node's key is meta.key.value, and its meta key is the key alone. */
    public void addMeta(UUID player, String key, String value) {
        this.nodes(player).add(proxy(MetaNode.class, Map.of("getType", a -> NodeType.META, "getKey", a -> "meta." + key + "." + value,
                "getValue", a -> true, "getMetaKey", a -> key, "getMetaValue", a -> value)));
    }

    private List<Node> nodes(UUID player) {
        return this.nodes.computeIfAbsent(player, k -> new ArrayList<>());
    }

    private User user(List<Node> nodes) {
        // Answers with the first added node whose key matches, unlike the plugin, which also
        // weighs groups, contexts and node priority. The query options passed in are ignored.
        CachedDataManager cachedData = proxy(CachedDataManager.class, Map.of(
                "getPermissionData", a -> proxy(CachedPermissionData.class, Map.of("checkPermission", b -> nodes.stream()
                        .filter(node -> node.getType() == NodeType.PERMISSION && node.getKey().equals(b[0]))
                        .findFirst().map(node -> Tristate.of(node.getValue())).orElse(Tristate.UNDEFINED))),
                "getMetaData", a -> proxy(CachedMetaData.class, Map.of("getMetaValue", b -> nodes.stream()
                        .filter(node -> node.getType() == NodeType.META && ((MetaNode) node).getMetaKey().equals(b[0]))
                        .findFirst().map(node -> ((MetaNode) node).getMetaValue()).orElse(null)))));
        return proxy(User.class, Map.of("getCachedData", a -> cachedData, "resolveDistinctInheritedNodes", a -> {
            // Returns only the player's own nodes, in the order they were added. The plugin would
            // also include inherited group nodes.
            SortedSet<Node> resolved = new TreeSet<>(Comparator.comparingInt(nodes::indexOf));
            resolved.addAll(nodes);
            return resolved;
        }));
    }

    /** An object of the API type that answers the named methods and compares by identity. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> switch (method.getName()) {
            case "equals" -> self == args[0];
            case "hashCode" -> System.identityHashCode(self);
            default -> {
                Function<Object[], Object> answer = answers.get(method.getName());
                // Any API method not listed throws here, where the plugin would answer it.
                if (answer == null)
                    throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName());
                yield answer.apply(args);
            }
        });
    }
}
