package com.melvivia.core.beans;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The Class ClientResponse.
 */
@Getter
@Setter
public class ClientResponse {
	
	/** The status code. */
	private int statusCode = 0;
	
	/** The data. */
	private List<NewsFeedEntity> data = new ArrayList<>();
	
	/** The message. */
	private String message = "";
}
