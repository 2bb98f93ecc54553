package com.melvivia.core.servlets;

import com.melvivia.core.beans.Response;
import com.melvivia.core.services.LegalTextConfiguration;
import com.melvivia.core.utils.CommonUtils;

import java.io.IOException;

import javax.servlet.Servlet;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.HttpGet;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.SlingHttpServletResponse;
import org.apache.sling.api.servlets.SlingSafeMethodsServlet;
import org.apache.sling.commons.json.JSONException;
import org.apache.sling.commons.json.JSONObject;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Slf4j
@Component(service = Servlet.class, property = {
        "sling.servlet.methods=GET",
        "sling.servlet.resourceTypes=melvivia/components/legalText",
        "sling.servlet.extensions=json"
})
public class LegalTextServlet extends SlingSafeMethodsServlet {

    public static final String HTML_DE = "html_de";
    public static final String TEXT_TYPE = "textType";
    public static final String IMPRINT = "imprint";

    @Reference
    private LegalTextConfiguration legalTextConfiguration;

    @Override
    protected void doGet(SlingHttpServletRequest request, SlingHttpServletResponse response) throws IOException {
        try {
            // Retrieve the 'textType' parameter from the request
            String textType = request.getParameter(TEXT_TYPE);
            if (StringUtils.isBlank(textType)) {
                response.sendError(SlingHttpServletResponse.SC_BAD_REQUEST, "Parameter 'textType' is required.");
                return;
            }

            // Determine the API URL based on the textType
            String apiUrl = determineApiUrl(textType);

            // Call the API and handle the response
            Response apiResponse = callLegalTextApi(apiUrl);
            handleLegalTextResponse(apiResponse, response);

        } catch (Exception e) {
            log.error("Exception while processing LegalTextServlet request", e);
            response.sendError(SlingHttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Internal server error");
        }
    }

    /**
     * Determines the appropriate API URL based on the text type.
     *
     * @param textType the type of text to retrieve ("imprint" or other)
     * @return the API URL
     */
    private String determineApiUrl(String textType) {
        if (IMPRINT.equals(textType)) {
            return legalTextConfiguration.imprintApi();
        }
        return legalTextConfiguration.privacyPolicyApi();
    }

    /**
     * Calls the legal text API with the specified URL.
     *
     * @param apiUrl the URL to call
     * @return the API response
     */
    private Response callLegalTextApi(String apiUrl) {
        try {
            return CommonUtils.getLegalText(HttpGet.METHOD_NAME, apiUrl, legalTextConfiguration.apiKey(), legalTextConfiguration.pluginKey());
        } catch (Exception e) {
            log.error("Error calling legal text API", e);
            return new Response(SlingHttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Failed to fetch legal text from API");
        }
    }

    /**
     * Handles the API response and writes the result to the servlet response.
     *
     * @param apiResponse the response from the API
     * @param response    the servlet response
     * @throws IOException   if there is an issue writing to the response
     * @throws JSONException if there is an issue parsing the JSON
     */
    private void handleLegalTextResponse(Response apiResponse, SlingHttpServletResponse response) throws IOException, JSONException {
        if (apiResponse.getStatusCode() == SlingHttpServletResponse.SC_OK) {
            JSONObject responseObj = new JSONObject(apiResponse.getData());
            if (responseObj.has(HTML_DE)) {
                response.getWriter().write(responseObj.getString(HTML_DE));
            } else {
                response.getWriter().write("No HTML content found for 'html_de'");
            }
        } else {
            response.setStatus(SlingHttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.getWriter().write("Failed to fetch legal text from API");
        }
    }
}
