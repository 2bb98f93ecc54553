package com.melvivia.core.models.impl;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melvivia.core.beans.NewsFeedEntity;
import com.melvivia.core.models.NewsFiltersModel;
import com.melvivia.core.services.NewsFeedService;
import com.melvivia.core.utils.CommonUtils;

import java.util.List;
import java.util.Map;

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
 * The Class NewsFiltersModelImpl.
 */
@Model(adaptables = {
		SlingHttpServletRequest.class }, adapters = { NewsFiltersModel.class }, defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Exporter(name = "jackson", extensions = "json")
@Getter
public class NewsFiltersModelImpl implements NewsFiltersModel {
	
	/** The resolver. */
	@ScriptVariable
	@JsonIgnore
	private ResourceResolver resolver;

	/** The News feed service. */
	@OSGiService
	@JsonIgnore
	private NewsFeedService newsFeedService;

	/** The articles parent path. */
	@ValueMapValue
	private String articlesParentPath;

	/** The article tag path. */
	@ValueMapValue
	private String articleTagPath;

	/** The article year tag path. */
	@ValueMapValue
	private String articleYearTagPath;

	/** The categories label. */
	@ValueMapValue
	private String categoriesLabel;

	/** The article tag all label. */
	@ValueMapValue
	private String articleTagAllLabel;

	/** The year label. */
	@ValueMapValue
	private String yearLabel;

	/** The article year all label. */
	@ValueMapValue
	private String articleYearAllLabel;

	/** The read more text. */
	@ValueMapValue
	private String readMoreText;
	
	/** The no result found message. */
	@ValueMapValue
	private String noResultFoundMessage;
	
	/** The error 400 message. */
	@ValueMapValue
	private String error400Message;
	
	/** The error 404 message. */
	@ValueMapValue
	private String error404Message;
	
	/**
	 * Gets the article tag name list.
	 *
	 * @return the article tag name list
	 */
	public Map<String, String> getArticleTagNameList() {
		// Categories and years use the same helper and differ only in the tag root. An
		// unconfigured articleTagPath is passed on as null. Each call resolves the tags again.
		return CommonUtils.getTagNameList(articleTagPath, resolver);
	}

	/**
	 * Gets the article year name list.
	 *
	 * @return the article year name list
	 */
	public Map<String, String> getArticleYearNameList() {
		// Year options are read from their own tag root, articleYearTagPath, and not from the
		// articles themselves. That root must be kept in step with the tags set on the articles.
		// This path is also optional and may be null.
		return CommonUtils.getTagNameList(articleYearTagPath, resolver);
	}

	/**
	 * Gets the all news feeds.
	 *
	 * @return the all news feeds
	 */
	@Override
	public List<NewsFeedEntity> getAllNewsFeedsArticle() {
		// No tags are passed here, unlike NewsFeedModelImpl, so any narrowing by category or year
		// has to happen after this call. The flag is FALSE, the opposite of the news feed model.
		return newsFeedService.getTagBasedResults(articlesParentPath, null, resolver, Boolean.FALSE);
	}
}
