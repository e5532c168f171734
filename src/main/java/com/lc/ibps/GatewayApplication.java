/*
 * Starts the Spring Boot gateway service, registers it with service discovery and enables Feign
 * client interfaces. The JDBC data source, JPA/Hibernate and data source transaction manager
 * auto-configurations are excluded, so the gateway starts without any database settings.
 */
package com.lc.ibps;

import java.io.IOException;

import javax.annotation.Resource;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.gateway.config.GatewayProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * <pre>
 * 描述：启动类
 * </pre>
 */
@EnableDiscoveryClient
@EnableFeignClients
@EnableAutoConfiguration(exclude = {DataSourceAutoConfiguration.class
                                    ,HibernateJpaAutoConfiguration.class
                                    ,DataSourceTransactionManagerAutoConfiguration.class
                                    })
@SpringBootApplication
public class GatewayApplication {

	@Resource
	private GatewayProperties properties;


	public static void main(String[] args) throws IOException {
		// GatewayApplication is the primary source, so its annotations set up component scanning
		// from the com.lc.ibps package downward, which picks up the config and filter classes
		// beneath it.
		SpringApplication app = new SpringApplication(GatewayApplication.class);
		app.run(args);
	}

}
