/*
 * Runs the legal text servlet through AemHost against a JDK HttpServer on localhost and checks
 * both the text written back and the request the API received. Before each test the server starts
 * on a free port and the configuration's imprintApi and privacyPolicyApi are pointed at it; a test
 * may repoint imprintApi before its first call of host(). The server answers a path from the file
 * of the same path under stubs/legal-api, or 404 when there is none.
 */
package com.melvivia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melvivia.core.models.LegalTextModel;
import com.melvivia.core.models.impl.LegalTextModelImpl;
import com.melvivia.core.services.impl.LegalTextConfigurationServiceImpl;
import com.melvivia.core.utils.CommonUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The legal text API is answered over HTTP on localhost from the stored answers in stubs/legal-api.
 */
class LegalTextTest extends AemHostTestBase {

	private static final String LEGAL_TEXT = ROOT + "/legaltext.json";

	private HttpServer api;

	private String requestedPath;

	private Headers requestHeaders;

	@BeforeEach
	void startApi() throws IOException {
		// Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
		api = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// The last request's path and headers are kept so that tests can check what the servlet
		// sent; the path is appended to the folder, so /v2/imprint is read from
		// stubs/legal-api/v2/imprint.
		api.createContext("/", exchange -> {
			requestedPath = exchange.getRequestURI().getPath();
			requestHeaders = exchange.getRequestHeaders();
			Path stored = Path.of("stubs/legal-api", requestedPath);
			if (Files.isRegularFile(stored)) {
				answer(exchange, 200, Files.readString(stored));
			} else {
				answer(exchange, 404, "Not found");
			}
		});
		// HttpServer hands a request to the context with the longest matching path, so /v2/empty
		// answers "{}" instead of a file lookup.
		api.createContext("/v2/empty", exchange -> answer(exchange, 200, "{}"));
		api.start();
		// JUnit runs the superclass's readConfig first, so config is already read here, and no
		// host exists yet to have taken the old URLs.
		Map<String, Object> legalText = config.get(LegalTextConfigurationServiceImpl.class.getName());
		legalText.put("imprintApi", apiUrl("/v2/imprint"));
		legalText.put("privacyPolicyApi", apiUrl("/v2/privacyPolicy"));
	}

	@AfterEach
	void stopApi() {
		// A delay of 0 stops the server without waiting for open exchanges.
		api.stop(0);
	}

	private String apiUrl(String path) {
		return "http://localhost:" + api.getAddress().getPort() + path;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		// The length sent must count bytes, not characters: in UTF-8 "ß" and "ä" take two bytes
		// each, so the stored German texts are longer in bytes than in characters.
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/**
	 * Gives the whole body written, whatever the status; callers that care about the status read
	 * it from the response.
	 */
	private String getText(Map<String, Object> parameters) throws Exception {
		host().get(LEGAL_TEXT, parameters);
		return host().response().getOutputAsString();
	}

	@Test
	void imprintIsFetchedWithTheConfiguredKeys() throws Exception {
		assertEquals("<h1>Impressum</h1><p>Melvivia GmbH, Musterstraße 1, 10115 Berlin</p>",
				getText(Map.of("textType", "imprint")));
		assertEquals("/v2/imprint", requestedPath);
		// Both headers are checked by the names in CommonUtils, with the values the example
		// configuration holds.
		assertEquals("example-api-key", requestHeaders.getFirst(CommonUtils.API_KEY));
		assertEquals("example-plugin-key", requestHeaders.getFirst(CommonUtils.PLUGIN_KEY));
	}

	@Test
	void anyOtherTextTypeFetchesThePrivacyPolicy() throws Exception {
		assertEquals("<h1>Datenschutzerklärung</h1><p>Wir verarbeiten Ihre Daten nur zur Beantwortung Ihrer Anfrage.</p>",
				getText(Map.of("textType", "privacyPolicy")));
		assertEquals("/v2/privacyPolicy", requestedPath);
	}

	@Test
	void missingTextTypeAnswers400() throws Exception {
		// No textType parameter; only the status is checked, not the body.
		getText(Map.of());
		assertEquals(400, host().response().getStatus());
	}

	@Test
	void anAnswerOtherThan200WritesTheFailure() throws Exception {
		// No file backs /v2/missing, so the server answers 404 and the servlet is expected to
		// write its failure text.
		config.get(LegalTextConfigurationServiceImpl.class.getName()).put("imprintApi", apiUrl("/v2/missing"));
		assertEquals("Failed to fetch legal text from API", getText(Map.of("textType", "imprint")));
	}

	@Test
	void anAnswerWithoutHtmlDeWritesItsMessage() throws Exception {
		config.get(LegalTextConfigurationServiceImpl.class.getName()).put("imprintApi", apiUrl("/v2/empty"));
		// The body "{}" has no html_de field, so the servlet is expected to write that message
		// instead of a text.
		assertEquals("No HTML content found for 'html_de'", getText(Map.of("textType", "imprint")));
	}

	@Test
	void legalTextModelGivesTheAuthoredTextType() throws Exception {
		// The model is expected to give the text type as authored on the component.
		assertEquals("imprint",
				((LegalTextModelImpl) host().model(ROOT + "/legaltext", LegalTextModel.class)).getTextType());
	}
}
