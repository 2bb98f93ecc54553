package com.melvivia.core.models;

/**
 * The Interface SocialShareModel.
 */
public interface SocialShareModel {
	
}
