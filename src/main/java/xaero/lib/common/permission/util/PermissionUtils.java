package xaero.lib.common.permission.util;

import xaero.lib.common.permission.PermissionNode;

public class PermissionUtils {

	/**
	 * Reads the value in the node's type (Boolean, Integer, Double or String). Returns null when it
	 * can't be read as that type.
	 */
	public static <T> T parseString(PermissionNode<T> node, String value) {
		// A missing value gives null, the same as an unreadable one.
		if (value == null)
			return null;
		Class<T> type = node.getType();
		Object parsed = null;
		try {
			if (type == Boolean.class) {
				// Boolean.valueOf never throws and reads any other text as false. This check makes
				// text such as "yes" give null instead.
				if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
					parsed = Boolean.valueOf(value);
			} else if (type == Integer.class)
				parsed = Integer.valueOf(value);
			else if (type == Double.class)
				parsed = Double.valueOf(value);
			else if (type == String.class)
				parsed = value;
		} catch (NumberFormatException e) {
			return null;
		}
		// A type other than the four handled leaves parsed null, and casting null gives null.
		return type.cast(parsed);
	}
}
