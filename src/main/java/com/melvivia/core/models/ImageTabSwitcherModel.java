package com.melvivia.core.models;

/**
 * The Interface ImageTabSwitcherModel.
 */
public interface ImageTabSwitcherModel {

}
