/*
 * Starts a small HTTP backend on a free port, points a catch-all gateway route at it before the
 * Spring context starts, then sends requests through the gateway with WebTestClient. The backend
 * counts hits and echoes the request path, so tests can check both routing and that refused
 * requests never reach it. A further test checks that comma-separated list settings bind into
 * IpConfig and DomainConfig.
 */
package com.lc.ibps;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.reactive.server.WebTestClient;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.config.DomainConfig;
import com.lc.ibps.cloud.config.IpConfig;
import com.sun.net.httpserver.HttpServer;

/**
 * <pre>
 * 描述：网关启动后的路由、Token 过滤与黑白名单配置测试。
 * </pre>
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = { "ip.black=1.1.1.1, 2.2.2.2",
		"domain.white=a.com,b.com" })
class GatewayApplicationTests {

	// Shared by all tests, so it is only compared as a before/after difference and test order does
	// not matter.
	private static final AtomicInteger hits = new AtomicInteger();
	// Static initialisation runs before the dynamic property source reads the backend port.
	private static final HttpServer backend = startBackend();

	@Autowired
	private WebTestClient client;
	@Autowired
	private IpConfig ipConfig;
	@Autowired
	private DomainConfig domainConfig;

	private static HttpServer startBackend() {
		try {
			// Port 0 lets the system choose a free port, read back later through getAddress().
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			server.createContext("/", exchange -> {
				hits.incrementAndGet();
				byte[] body = ("backend " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
				// The declared length must equal the byte count so the gateway receives the whole
				// body, e.g. "backend /a".
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@DynamicPropertySource
	static void route(DynamicPropertyRegistry registry) {
		registry.add("spring.cloud.gateway.routes[0].id", () -> "backend");
		registry.add("spring.cloud.gateway.routes[0].uri", () -> "http://localhost:" + backend.getAddress().getPort());
		registry.add("spring.cloud.gateway.routes[0].predicates[0]", () -> "Path=/**");
	}

	@AfterAll
	static void stopBackend() {
		backend.stop(0);
	}

	@Test
	void tokenInHeaderOrParameterIsRoutedToBackend() {
		client.get().uri("/a").header("X-Authorization-access_token", "t").exchange().expectStatus().isOk()
				.expectBody(String.class).isEqualTo("backend /a");
		client.get().uri("/b?access_token=t").exchange().expectStatus().isOk().expectBody(String.class)
				.isEqualTo("backend /b");
	}

	@Test
	void missingOrBlankTokenIsRefused() {
		int before = hits.get();
		client.get().uri("/a").exchange().expectStatus().isEqualTo(HttpStatus.UNAUTHORIZED).expectBody()
				.jsonPath("$.state").isEqualTo(StateEnum.ILLEGAL_TOKEN.getCode())
				.jsonPath("$.cause").isEqualTo("access token is not correct!");
		// The template variable lets the space-and-tab value be encoded into the query, and the
		// header is empty, so both token sources are blank.
		client.get().uri("/a?access_token={t}", " \t").header("X-Authorization-access_token", "").exchange().expectStatus()
				.isEqualTo(HttpStatus.UNAUTHORIZED);
		// An unchanged count shows the gateway refused the requests itself.
		assertThat(hits.get()).isEqualTo(before);
	}

	@Test
	void blackAndWhiteListsComeFromSettings() {
		assertThat(ipConfig.getBlack()).isEqualTo(List.of("1.1.1.1", "2.2.2.2"));
		assertThat(ipConfig.getWhite()).isEmpty();
		assertThat(domainConfig.getWhite()).isEqualTo(List.of("a.com", "b.com"));
		assertThat(domainConfig.getBlack()).isEmpty();
	}
}
