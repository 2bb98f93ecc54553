/*
 * Answers GET requests for the newsFilters component with a JSON list of news articles filtered by
 * tag and year. doGet reads three request parameters and rejects the request with 400 only when
 * all three are empty. Otherwise it passes tag and year as a two-element tag array, together with
 * the parent path and the request's resource resolver, to NewsFeedService.getTagBasedResults. It
 * writes the result through CommonUtils.sendResponse, with 404 for an empty list and 200
 * otherwise.
 */
package com.melvivia.core.servlets;

import com.melvivia.core.beans.NewsFeedEntity;
import com.melvivia.core.services.NewsFeedService;
import com.melvivia.core.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Servlet;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.SlingHttpServletResponse;
import org.apache.sling.api.servlets.SlingSafeMethodsServlet;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(service = Servlet.class, property = {
        "sling.servlet.methods=GET",
        "sling.servlet.resourceTypes=melvivia/components/newsFilters",
        "sling.servlet.extensions=json"
})
@Slf4j
public class NewsFilterServlet extends SlingSafeMethodsServlet {

    public static final String TAGS = "tags";
    public static final String YEARS = "years";
    public static final String ARTICLE_PARENT_PATH = "articleParentPath";

    @Reference
    private NewsFeedService newsFeedService;

    @Override
    protected void doGet(SlingHttpServletRequest request, SlingHttpServletResponse response) throws IOException {

        // Retrieve the category, year, and path from the request.
        String tag = request.getParameter(TAGS);
        String year = request.getParameter(YEARS);
        // An absent parameter stays null, so a request with only years=2023 builds the tag array
        // {null, "2023"}.
        String parentPath = request.getParameter(ARTICLE_PARENT_PATH);

        // Check for missing parameters.
        if (StringUtils.isEmpty(tag) && StringUtils.isEmpty(year) && StringUtils.isEmpty(parentPath)) {
            // Any one of the three parameters being set passes this check, so parentPath may still
            // be null when the service is called.
            CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_BAD_REQUEST, "Bad Request: Missing Parameters)",
                    new ArrayList<>());
        } else {
            // Combine category and year into the tag filter.
            String[] tags = new String[]{tag, year};

            // Call the getTagBasedResults() method to retrieve the news articles.
            List<NewsFeedEntity> articleList = newsFeedService.getTagBasedResults(parentPath, tags,
                    request.getResourceResolver(), Boolean.TRUE);

            if (articleList.isEmpty()) {
                CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_NOT_FOUND, "No articles found", articleList);
            } else {
                CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_OK, "List Retrieved Successfully", articleList);
            }
        }
    }
}
