package com.melvivia.core.models;

import com.melvivia.core.beans.NewsFeedEntity;

import java.util.List;

/**
 * The Interface NewsFeedModel.
 */
public interface NewsFeedModel {
        
        /**
         * Gets the news feeds article.
         *
         * @return the news feeds article
         */
        List<NewsFeedEntity> getNewsFeedsArticle();
}
