package com.melvivia.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivia.stubs.AemHost;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the bundle in AemHost on the example content; a test may change the example configuration
 * before its first call of host().
 */
abstract class AemHostTestBase {

	static final String ROOT = "/content/melvivia/en/jcr:content/root";

	Map<String, Map<String, Object>> config;

	private AemHost host;

	@BeforeEach
	void readConfig() throws Exception {
		config = AemHost.read("stubs/example/config.json");
	}

	@AfterEach
	void stopHost() {
		if (host != null) {
			host.close();
		}
	}

	AemHost host() throws Exception {
		if (host == null) {
			host = new AemHost(AemHost.read("stubs/example/content.json"), config);
		}
		return host;
	}

	/** Serves a GET through AemHost and gives the answer's JSON. */
	JsonNode getJson(String path, Map<String, Object> parameters) throws Exception {
		host().get(path, parameters);
		return new ObjectMapper().readTree(host().response().getOutputAsString());
	}
}
