package com.melvivia.core.models.impl;

import com.melvivia.core.models.ImageTabSwitcherModel;
import com.melvivia.core.models.internals.ImageTabSwitcherEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ChildResource;

/**
 * The Class ImageTabSwitcherModelImpl.
 */
@Model(adaptables = {
		SlingHttpServletRequest.class }, adapters = { ImageTabSwitcherModel.class }, defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Exporter(name = "jackson", extensions = "json")
@Getter
public class ImageTabSwitcherModelImpl implements ImageTabSwitcherModel {

	/** The reviews details. */
	@ChildResource
	private List<ImageTabSwitcherEntity> reviewsDetails = new ArrayList<>();
}
