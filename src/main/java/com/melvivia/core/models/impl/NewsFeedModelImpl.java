/*
 * Sling model built from a request: optional injection fills in the component's parent path, tag
 * array, read-more text and arrow icon, plus the script's resource resolver and a NewsFeedService,
 * and leaves any absent value null. The Jackson exporter renders the getters as JSON but skips the
 * resolver and the service. Each call to the article getter queries the service again, so nothing
 * is cached.
 */
package com.melvivia.core.models.impl;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melvivia.core.beans.NewsFeedEntity;
import com.melvivia.core.models.NewsFeedModel;
import com.melvivia.core.services.NewsFeedService;

import java.util.List;

import lombok.Getter;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.OSGiService;
import org.apache.sling.models.annotations.injectorspecific.ScriptVariable;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

/**
 * The Class NewsFeedModelImpl.
 */
@Model(adaptables = {
		SlingHttpServletRequest.class }, adapters = { NewsFeedModel.class }, defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Exporter(name = "jackson", extensions = "json")
@Getter
public class NewsFeedModelImpl implements NewsFeedModel {
	
	/** The resolver. */
	@ScriptVariable
	@JsonIgnore
	private ResourceResolver resolver;

	/** The News feed service. */
	@OSGiService
	@JsonIgnore
	private NewsFeedService newsFeedService;

	/** The news parent path. */
	@ValueMapValue
	private String parentPath;
	
	/** The news tags. */
	@ValueMapValue 
	private String[] newsTags;
	
	/** The read more text. */
	@ValueMapValue
	private String readMoreText;

	/** The forward arrow icon. */
	@ValueMapValue
	private String forwardArrowIcon;
	
	/**
	 * Gets the news feeds.
	 *
	 * @return the news feeds
	 */
	@Override
	public List<NewsFeedEntity> getNewsFeedsArticle() {
		// Unlike the filters model, which sends null tags and FALSE, this passes the authored tags
		// and TRUE; if the service was not injected, this line throws NullPointerException.
		return newsFeedService.getTagBasedResults(parentPath, newsTags, resolver, Boolean.TRUE);
	}
}
