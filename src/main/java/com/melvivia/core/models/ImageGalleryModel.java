package com.melvivia.core.models;

/**
 * The Interface ImageGalleryModel.
 */
public interface ImageGalleryModel {

}
