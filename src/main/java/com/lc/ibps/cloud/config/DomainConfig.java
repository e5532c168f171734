package com.lc.ibps.cloud.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * <pre>
 *
 * 描述：域名配置加载类
 *
 * </pre>
 */
@Configuration
public class DomainConfig {

	@Autowired
	private Environment env;

	/**
	 * black domains key.
	 */
	public final static String blackKey = "domain.black";
	/**
	 * 黑名单。
	 */
	private final List<String> black = new ArrayList<String>();

	/**
	 * white domains key.
	 */
	public final static String whiteKey = "domain.white";
	/**
	 * 白名单。
	 */
	private final List<String> white = new ArrayList<String>();

	/**
	 * Gets black list.
	 *
	 * @return the black list
	 */
	public List<String> getBlack() {
		// When the key is absent, the field's own empty list is returned, so anything a caller
		// adds to it shows up in later calls.
		if (env.containsProperty(blackKey)) {
			// Spring converts the property into an untyped List.
			return env.getProperty(blackKey, List.class, black);
		}
		return black;
	}

	/**
	 * Gets white list.
	 *
	 * @return the white list
	 */
	public List<String> getWhite() {
		if (env.containsProperty(whiteKey)) {
			return env.getProperty(whiteKey, List.class, white);
		}
		return white;
	}


}
