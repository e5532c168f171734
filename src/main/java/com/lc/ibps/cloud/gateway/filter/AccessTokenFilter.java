/*
 * Rejects any gateway request that carries no access token before it is routed. The token comes
 * from the X-Authorization-access_token header, falling back to the access_token query parameter.
 * A request with a token passes down the chain with status 200. A request without one gets 401 and
 * the string form of an APIResult with the illegal-token state, written as a UTF-8 buffer.
 */
package com.lc.ibps.cloud.gateway.filter;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIResult;

import io.netty.buffer.ByteBufAllocator;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.gateway.filter.GatewayFilterChain;
import org.springframework.cloud.gateway.filter.GlobalFilter;
import org.springframework.core.Ordered;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.core.io.buffer.NettyDataBufferFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * <pre>
 *
 * 描述：Token 过滤器。
 *
 * </pre>
 */
@Component
public class AccessTokenFilter implements GlobalFilter, Ordered {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public AccessTokenFilter() {
	}

	@Override
	public Mono<Void> filter(ServerWebExchange exchange, GatewayFilterChain chain) {
		if (logger.isDebugEnabled()) {
			logger.debug("Running AccessTokenFilter.");
		}

		ServerHttpRequest request = exchange.getRequest();

		String accessTokenHeader = request.getHeaders().getFirst("X-Authorization-access_token");
		String accessTokenParameter = request.getQueryParams().getFirst("access_token");
		// A non-blank header wins over the parameter. For example, an empty header with
		// ?access_token=abc yields "abc", and if both are blank the result is null.
		String accessToken = StringUtil.isBlank(accessTokenHeader) ? (StringUtil.isBlank(accessTokenParameter) ? null : accessTokenParameter) : accessTokenHeader;

		if (null != accessToken) {
			exchange.getResponse().setStatusCode(HttpStatus.OK);
			return chain.filter(exchange);
		} else {
			// The chain is not called on this branch, so the request never reaches its route.
			exchange.getResponse().setStatusCode(HttpStatus.UNAUTHORIZED);
			APIResult<Void> result = new APIResult<Void>();
			result.setState(StateEnum.ILLEGAL_TOKEN.getCode());
			result.setCause("access token is not correct!");
			DataBuffer dataBuffer = dataBuffer(result.toString());
			// writeWith completes the response once the body is written
			return exchange.getResponse().writeWith(Flux.just(dataBuffer));
		}
	}

	/**
	 * 要进行转化
	 */
	private DataBuffer dataBuffer(String content) {
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		NettyDataBufferFactory nettyDataBufferFactory = new NettyDataBufferFactory(ByteBufAllocator.DEFAULT);
		// The buffer is sized by the UTF-8 byte count, not the character count, so multibyte text
		// in the cause fits exactly.
		DataBuffer buffer = nettyDataBufferFactory.allocateBuffer(bytes.length);
		buffer.write(bytes);
		return buffer;
	}

	@Override
	public int getOrder() {
		// Filters with smaller order values run first, so this runs just after anything at
		// HIGHEST_PRECEDENCE through HIGHEST_PRECEDENCE + 2.
		return Ordered.HIGHEST_PRECEDENCE + 3;
	}
}
