package com.melvivia.core.models;

/**
 * The Interface NumberCounterModel.
 */
public interface NumberCounterModel {
	
}
