package com.melvivia.core.models.impl;

import com.melvivia.core.models.ImageGalleryModel;
import com.melvivia.core.models.internals.SlidesEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ChildResource;

/**
 * The Class ImageGalleryModelImpl.
 */
@Model(adaptables = {
		SlingHttpServletRequest.class }, adapters = { ImageGalleryModel.class }, defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Exporter(name = "jackson", extensions = "json")
@Getter
public class ImageGalleryModelImpl implements ImageGalleryModel {

	/** The slide. */
	@ChildResource
	private List<SlidesEntity> slide = new ArrayList<>();
}
