package com.melvivia.core.utils;

import com.day.cq.tagging.Tag;
import com.day.cq.tagging.TagManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivia.core.beans.ClientResponse;
import com.melvivia.core.beans.NewsFeedEntity;
import com.melvivia.core.beans.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.sling.api.SlingHttpServletResponse;
import org.apache.sling.api.resource.ResourceResolver;

@Slf4j
public final class CommonUtils {

	public static final String CONTENT_TYPE = "application/json";
	public static final String UTF_8 = "UTF-8";
	public static final String BEARER = "Bearer ";
	public static final String API_KEY = "eRecht24-api-key";
	public static final String PLUGIN_KEY = "eRecht24-plugin-key";
	public static final String TEXT_HTML = "text/html";

	private CommonUtils() {
	}

	public static Map<String, String> getTagNameList(String articleYearTagPath, ResourceResolver resolver) {
		// Create a new map to store the tag names.
		Map<String, String> tagNames = new HashMap<>();
		try {
			// Get the tag manager.
			TagManager tagManager = resolver.adaptTo(TagManager.class);

			// Get the parent tag.
			Tag parentTag = tagManager.resolve(articleYearTagPath);

			// Check if the parent tag is valid.
			if (parentTag != null) {
				// Get an iterator for the children of the parent tag.
				Iterator<Tag> childrenTags = parentTag.listChildren();

				// Loop through the children of the parent tag.
				while (childrenTags.hasNext()) {
					// Get the next child tag.
					Tag childTag = childrenTags.next();

					// Add the child tag's name to the map.
					tagNames.put(childTag.getName(), childTag.getTagID());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tagNames;

	}

	public static void sendResponse(SlingHttpServletResponse response, int statusCode, String message,
									List<NewsFeedEntity> data)
					throws IOException {

		try {
			// Create a response object with the status code and message
			ClientResponse clientResponse = new ClientResponse();
			clientResponse.setStatusCode(statusCode);
			clientResponse.setMessage(message);
			clientResponse.setData(data);

			// Convert the response object to a JSON string
			ObjectMapper objectMapper = new ObjectMapper();
			String jsonResponse = objectMapper.writeValueAsString(clientResponse);

			response.setStatus(statusCode);
			response.setContentType(CONTENT_TYPE);
			response.setCharacterEncoding(UTF_8);
			response.getWriter().write(jsonResponse);
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error("IOException :: Error while sending the response", e);
			}

		}

	}

	/**
	 * Lets get client response based on the HTTP verb type and URL
	 *
	 * @param method
	 * @param apiUrl
	 * @param key
	 * @param pluginKey
	 * @return
	 * @throws Exception
	 */
	public static Response getLegalText(String method, String apiUrl,
											String key, String pluginKey) throws Exception {
		Response clientResponse = new Response();

		// url & method is must to hit an end point
		if (StringUtils.isAnyBlank(method, apiUrl)) {
			return clientResponse;
		}
		if (method.equals("GET")) {
			HttpGet httpGet = new HttpGet(apiUrl);
			log.debug("GET Request URL :: {}", apiUrl);
			httpGet.setHeader("Content-Type", TEXT_HTML);
			httpGet.setHeader(API_KEY, key);
			httpGet.setHeader(PLUGIN_KEY, pluginKey);
			clientResponse = executeRequest(httpGet);
		}
		return clientResponse;
	}

	/**
	 * Eventually let's close the resource after hitting END point
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public static Response executeRequest(HttpUriRequest request) throws Exception {
		String result = StringUtils.EMPTY;
		try (CloseableHttpClient httpClient = HttpClients.createDefault();
			 CloseableHttpResponse httpResponse = httpClient.execute(request)) {
			HttpEntity httpEntity = httpResponse.getEntity();
			Response clientResponse = new Response();
			clientResponse.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			if (httpEntity != null) {
				result = EntityUtils.toString(httpEntity, StandardCharsets.UTF_8);
				clientResponse.setData(result);
				log.debug("Response from execute request {}", result);
				EntityUtils.consume(httpEntity);
			}
			return clientResponse;
		} catch (final ClientProtocolException e) {
			log.error("CommonUtils :: executeRequest :: Client Protocol Exception while getting the client "
					+ "response."
			);
			throw new Exception(e);
		} catch (final IOException e) {
			log.error("CommonUtils :: executeRequest :: IO Exception while getting the client response.");
			throw new Exception(e);
		}
	}
}
