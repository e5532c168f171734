package com.lc.ibps.base.core.util.string;

/**
 * <pre>
 *
 * 描述：字符串工具类。
 *
 * </pre>
 */
public class StringUtil {

	/**
	 * Whether the string is null, empty or white space only.
	 *
	 * @param str the string
	 * @return true when blank
	 */
	public static boolean isBlank(String str) {
		// Tabs and other Unicode white space count as blank, so " \t" is blank.
		return str == null || str.isBlank();
	}
}
