package com.melvivia.core.models;

import com.melvivia.core.beans.NewsFeedEntity;

import java.util.List;

/**
 * The Interface NewsFiltersModel.
 */
public interface NewsFiltersModel {

	/**
	 * Gets the all news feeds article.
	 *
	 * @return the all news feeds article
	 */
	List<NewsFeedEntity> getAllNewsFeedsArticle();
}
