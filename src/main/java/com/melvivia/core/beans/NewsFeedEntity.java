/*
 * Mutable Lombok-generated holder of a news item's banner image, title, description, publish date
 * and link.
 */
package com.melvivia.core.beans;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class NewsFeedEntity {
	
	private String newsBannerImage;
	
	private String newsTitle;
	
	private String newsDescription;
	
	private String newsPublishDate;

	private String newsLink;
}
