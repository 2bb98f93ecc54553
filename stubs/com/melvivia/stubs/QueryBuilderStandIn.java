/*
 * Stand-in for AEM's Query Builder (com.day.cq.search.QueryBuilder), for running the bundle outside
 * AEM. It evaluates the predicates it is given over the content tree of the resource resolver it was
 * made with: path, type, property (exists or a value), groups with p.or, and p.limit. Only the members
 * that the bundle calls do work.
 */
package com.melvivia.stubs;

import com.day.cq.search.Predicate;
import com.day.cq.search.PredicateGroup;
import com.day.cq.search.Query;
import com.day.cq.search.QueryBuilder;
import com.day.cq.search.result.Hit;
import com.day.cq.search.result.SearchResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.jcr.Session;

import org.apache.commons.lang3.StringUtils;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;

public class QueryBuilderStandIn implements QueryBuilder {

    /** Query Builder's default page of hits. */
    private static final String DEFAULT_LIMIT = "10";

    private final ResourceResolver resolver;

    public QueryBuilderStandIn(ResourceResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * The session is ignored: hits come from the tree of the resolver given to the constructor,
     * unlike Query Builder, which searches the repository through the session.
     */
    @Override
    public Query createQuery(PredicateGroup predicates, Session session) {
        List<Hit> hits = new ArrayList<>();
        long limit = Long.parseLong(predicates.get(Predicate.PARAM_LIMIT, DEFAULT_LIMIT));
        if (!predicates.isEmpty()) {
            collect(resolver.getResource("/"), predicates, hits, limit);
        }
        // Only getHits answers; Query Builder's SearchResult also gives the total number of
        // matches and facets.
        SearchResult result = answering(SearchResult.class, "getHits", hits);
        return answering(Query.class, "getResult", result);
    }

    private void collect(Resource resource, PredicateGroup predicates, List<Hit> hits, long limit) {
        for (Resource child : resource.getChildren()) {
            if (limit >= 0 && hits.size() >= limit) {
                return;
            }
            if (!Boolean.FALSE.equals(matches(child, predicates))) {
                hits.add(answering(Hit.class, "getResource", child));
            }
            collect(child, predicates, hits, limit);
        }
    }

    /**
     * @return whether the resource meets the predicate, or null when the predicate sets no constraint
     */
    private Boolean matches(Resource resource, Predicate predicate) {
        switch (predicate.getType()) {
            case PredicateGroup.TYPE:
                PredicateGroup group = (PredicateGroup) predicate;
                List<Boolean> results = group.stream().map(p -> matches(resource, p)).filter(Objects::nonNull).toList();
                if (results.isEmpty()) {
                    return null;
                }
                return group.allRequired() ? !results.contains(false) : results.contains(true);
            case "path":
                String path = predicate.get("path");
                return StringUtils.isEmpty(path) ? null : resource.getPath().startsWith(path + "/");
            case "type":
                String type = predicate.get("type");
                return StringUtils.isEmpty(type) ? null : type.equals(resource.getValueMap().get("jcr:primaryType"));
            case "property":
                return matchesProperty(resource, predicate);
            default:
                throw new UnsupportedOperationException("The stand-in has no " + predicate.getType() + " predicate");
        }
    }

    private Boolean matchesProperty(Resource resource, Predicate predicate) {
        String property = predicate.get("property");
        String value = predicate.get("value");
        boolean exists = "exists".equals(predicate.get("operation"));
        if (StringUtils.isEmpty(property) || (!exists && StringUtils.isEmpty(value))) {
            return null;
        }
        Resource holder = property.contains("/")
                ? resource.getChild(StringUtils.substringBeforeLast(property, "/")) : resource;
        String[] values = holder == null ? null
                : holder.getValueMap().get(StringUtils.substringAfterLast("/" + property, "/"), String[].class);
        if (exists) {
            return values != null;
        }
        return values != null && Arrays.asList(values).contains(value);
    }

    /** An instance of the interface whose one method gives the value; the stand-in calls no other. */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, String method, Object value) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, called, args) -> {
            if (called.getName().equals(method)) {
                return value;
            }
            throw new UnsupportedOperationException("The stand-in has no " + type.getSimpleName() + "." + called.getName());
        });
    }

    /**
     * Throws, unlike Query Builder, which gives a new, empty query.
     */
    @Override
    public Query createQuery(Session session) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws, unlike Query Builder, which loads a query stored at the path.
     */
    @Override
    public Query loadQuery(String path, Session session) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws, unlike Query Builder, which stores the query at the path.
     */
    @Override
    public void storeQuery(Query query, String path, boolean createFile, Session session) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearFacetCache() {
        throw new UnsupportedOperationException();
    }
}
