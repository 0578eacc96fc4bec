package xaero.lib.common.permission;

/**
 * A permission or a typed option of a mod, seen by the permission plugin under its actual path.
 */
public class PermissionNode<T> {
	private final String prefix;
	private final String path;
	/**
	 * PermissionUtils.parseString uses this type to choose the parser and to cast the result.
	 */
	private final Class<T> type;

	public PermissionNode(String prefix, String path, Class<T> type) {
		this.prefix = prefix;
		this.path = path;
		this.type = type;
	}

	/**
	 * The key that the permission plugin sees: prefix.path
	 */
	public String getActualPath() {
		// For example, prefix testmod and path fly give testmod.fly.
		return this.prefix + "." + this.path;
	}

	public Class<T> getType() {
		return this.type;
	}
}
