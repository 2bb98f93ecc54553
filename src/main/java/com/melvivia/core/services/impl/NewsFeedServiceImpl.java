/*
 * Finds pages for a news feed and converts them into NewsFeedEntity objects. getTagBasedResults
 * chooses a QueryBuilder predicate map, either the tag-filtered one from getQueryMap or the
 * unfiltered one from getDefaultQueryMap. It runs the query with the caller's resolver session and
 * copies news properties from each hit's jcr:content. Publish dates are formatted by
 * getFormattedDate, and each page path is mapped to an .html link. The injected QueryBuilder is
 * the only state the service holds, so separate calls do not affect each other.
 */
package com.melvivia.core.services.impl;

import com.day.cq.commons.jcr.JcrConstants;
import com.day.cq.search.PredicateGroup;
import com.day.cq.search.Query;
import com.day.cq.search.QueryBuilder;
import com.day.cq.search.result.Hit;
import com.melvivia.core.beans.NewsFeedEntity;
import com.melvivia.core.services.NewsFeedService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.api.resource.ValueMap;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Slf4j
@Component(immediate = true, service = NewsFeedService.class)
public class NewsFeedServiceImpl implements NewsFeedService {

    /**
     * These constants are QueryBuilder predicate keys and values, plus the jcr:content property
     * names read from every hit.
     */
    public static final String PATH = "path";
    public static final String TYPE = "type";
    public static final String GROUP_P_OR = "group.p.or";
    public static final String TRUE = "true";
    public static final String GROUP = "group.";
    public static final String UNDERSCORE = "_";
    public static final String PROPERTY = "property";
    public static final String PROPERTY_VALUE = "property.value";
    public static final String JCR_CONTENT_CQ_TAGS = "jcr:content/cq:tags";
    public static final String HTML = ".html";
    public static final String P_LIMIT = "p.limit";
    /**
     * Setting p.limit to -1 asks QueryBuilder for all matching hits instead of a default page
     * size.
     */
    public static final String NEGATIVE = "-1";
    public static final String NEWS_TITLE = "newsTitle";
    public static final String NEWS_BANNER_IMAGE = "newsBannerImage";
    public static final String NEWS_DESCRIPTION = "newsDescription";
    public static final String NEWS_PUBLISH_DATE = "newsPublishDate";
    public static final String EXISTS = "exists";
    public static final String PROPERTY_OPERATION = "property.operation";

    /**
     * Injected by OSGi as a mandatory reference, so the component does not activate until a
     * QueryBuilder is available.
     */
    @Reference
    QueryBuilder queryBuilder;

    /**
     * isTagSearching is unboxed, so it must not be null. When it is true the tags filter the
     * results; when it is false they are ignored.
     */
    @Override
    public List<NewsFeedEntity> getTagBasedResults(String parentPath, String[] tags,
                                                   ResourceResolver resolver, Boolean isTagSearching) {
        List<NewsFeedEntity> newsFeedEntityList = new ArrayList<>();
        try {
            Query query = null;
            if (isTagSearching) {
                query = queryBuilder.createQuery(PredicateGroup.create(getQueryMap(parentPath, tags)),
                        resolver.adaptTo(Session.class));
            } else {
                query = queryBuilder.createQuery(PredicateGroup.create(getDefaultQueryMap(parentPath)),
                        resolver.adaptTo(Session.class));
            }

            // Hits are processed in the order the query returns them, and any hit without a
            // resource is skipped.
            for (Hit hit : query.getResult().getHits()) {
                Resource resource = hit.getResource();
                if (resource != null) {
                    // A hit with no jcr:content child causes a NullPointerException here. Only
                    // RepositoryException is caught below, so that exception reaches the caller.
                    ValueMap valueMap = Objects.requireNonNull(resource.getChild(JcrConstants.JCR_CONTENT)).getValueMap();
                    NewsFeedEntity newsFeedEntity = new NewsFeedEntity();
                    // Each property is copied only if it exists, so absent ones keep whatever
                    // default NewsFeedEntity has.
                    if (valueMap.containsKey(NEWS_TITLE)) {
                        newsFeedEntity.setNewsTitle(valueMap.get(NEWS_TITLE, String.class));
                    }
                    if (valueMap.containsKey(NEWS_BANNER_IMAGE)) {
                        newsFeedEntity.setNewsBannerImage(valueMap.get(NEWS_BANNER_IMAGE, String.class));
                    }
                    if (valueMap.containsKey(NEWS_DESCRIPTION)) {
                        newsFeedEntity.setNewsDescription(valueMap.get(NEWS_DESCRIPTION, String.class));
                    }
                    if (valueMap.containsKey(NEWS_PUBLISH_DATE)) {
                        Date newsPublishDate = valueMap.get(NEWS_PUBLISH_DATE, Date.class);
                        newsFeedEntity.setNewsPublishDate(getFormattedDate(newsPublishDate));
                    }
                    // Every entry gets a link formed from the page path plus .html and mapped
                    // through the resolver; for example, /content/x/news becomes the mapped form
                    // of /content/x/news.html.
                    newsFeedEntity.setNewsLink(resolver.map(resource.getPath() + HTML));
                    newsFeedEntityList.add(newsFeedEntity);
                }
            }
            return newsFeedEntityList;
        } catch (RepositoryException e) {
            // A RepositoryException is logged and an empty list is returned, which discards any
            // entries already collected.
            log.error("RuntimeException :: Error while fetching the news feed data", e);
        }
        return new ArrayList<>();
    }

    /**
     * tags must be non-null because Arrays.asList is called on it. If parentPath is blank or tags
     * is empty, no predicates are added and an empty map is returned.
     */
    private Map<String, String> getQueryMap(String parentPath, String[] tags) {
        Map<String, String> queryMap = new HashMap<>();
        List<String> tagList = Arrays.asList(tags);
        if (StringUtils.isNotBlank(parentPath) && !tagList.isEmpty()) {
            queryMap.put(PATH, parentPath);
            queryMap.put(TYPE, "cq:Page");
            // group.p.or makes the numbered tag groups alternatives, so a page matching any single
            // tag qualifies.
            queryMap.put(GROUP_P_OR, TRUE);
            queryMap.put(P_LIMIT, NEGATIVE);
            queryMap.put(PROPERTY, JCR_CONTENT_CQ_TAGS);
            // This top-level existence check limits results to pages whose jcr:content has a
            // cq:tags property.
            queryMap.put(PROPERTY_OPERATION, EXISTS);
            // Each tag index gets its own group. For two tags, the keys are group.0_property and
            // group.0_property.value for the first tag, then group.1_property and
            // group.1_property.value for the second.
            for(int count=0; count<tagList.size(); count++) {
                queryMap.put(GROUP + count + UNDERSCORE + PROPERTY,
                        JCR_CONTENT_CQ_TAGS);
                queryMap.put(GROUP + count + UNDERSCORE + PROPERTY_VALUE,
                        tagList.get(count));
            }
        }
        log.debug("Query Map :: {}", queryMap);
        return queryMap;
    }

    /**
     * Uses the same path, type, limit and tag-existence predicates without tag groups, so every
     * tagged page under parentPath matches. Unlike getQueryMap, this method does not check for a
     * blank path.
     */
    private Map<String, String> getDefaultQueryMap(String parentPath) {
        Map<String, String> defaultQueryMap = new HashMap<>();
        defaultQueryMap.put(PATH, parentPath);
        defaultQueryMap.put(TYPE, "cq:Page");
        defaultQueryMap.put(P_LIMIT, NEGATIVE);
        defaultQueryMap.put(PROPERTY, JCR_CONTENT_CQ_TAGS);
        defaultQueryMap.put(PROPERTY_OPERATION, EXISTS);
        log.debug("Query Map :: {}", defaultQueryMap);
        return defaultQueryMap;
    }

    /**
     * A new formatter is created on each call because SimpleDateFormat is not thread-safe. The
     * output uses a zero-padded day and month and a four-digit year, separated by dots.
     */
    private String getFormattedDate(Date newsPublishDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        return formatter.format(newsPublishDate);
    }
}
