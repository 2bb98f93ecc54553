/*
 * Returns news feed entries for pages under a path, optionally filtered by tags.
 */
package com.melvivia.core.services;

import com.melvivia.core.beans.NewsFeedEntity;

import java.util.List;

import org.apache.sling.api.resource.ResourceResolver;

public interface NewsFeedService {

    List<NewsFeedEntity> getTagBasedResults(String parentPath, String[] tags, ResourceResolver resolver, Boolean isTagSearching);
}
