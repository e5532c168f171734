package com.lc.ibps.cloud.entity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * <pre>
 *
 * 描述：接口返回结果。
 *
 * </pre>
 */
public class APIResult<T> {
	/**
	 * One shared mapper serves every instance; it is never reconfigured after creation.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * 状态码。
	 */
	private int state;
	/**
	 * 原因。
	 */
	private String cause;

	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * Sets the state.
	 *
	 * @param state the state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Gets the cause.
	 *
	 * @return the cause
	 */
	public String getCause() {
		return cause;
	}

	/**
	 * Sets the cause.
	 *
	 * @param cause the cause
	 */
	public void setCause(String cause) {
		this.cause = cause;
	}

	/**
	 * The result as JSON.
	 */
	@Override
	public String toString() {
		try {
			// Jackson writes the getters, so the JSON has "state" and "cause" keys.
			return MAPPER.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			// Unchecked because toString cannot declare the checked exception.
			throw new IllegalStateException(e);
		}
	}
}
