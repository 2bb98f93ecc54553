package com.melvivia.core.beans;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The Class Response: status code and body of an outside API's answer.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Response {

	/** The status code. */
	private int statusCode;

	/** The data. */
	private String data;
}
