package com.lc.ibps.api.base.constants;

/**
 * <pre>
 *
 * 描述：返回状态枚举。
 *
 * </pre>
 */
public enum StateEnum {

	/**
	 * 非法的 token。
	 */
	ILLEGAL_TOKEN(401);

	/**
	 * The test pairs this code with an HTTP 401 response for a refused token.
	 */
	private final int code;

	StateEnum(int code) {
		this.code = code;
	}

	/**
	 * Gets the state code.
	 *
	 * @return the code
	 */
	public int getCode() {
		return code;
	}
}
