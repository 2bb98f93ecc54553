package com.melvivia.core.models.impl;

import com.adobe.cq.wcm.core.components.models.Teaser;
import com.melvivia.core.models.BannerTeaserModel;

import lombok.experimental.Delegate;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.Via;
import org.apache.sling.models.annotations.injectorspecific.Self;
import org.apache.sling.models.annotations.via.ResourceSuperType;

/**
 * The Class BannerTeaserModelImpl: the Core Components teaser that the component's resource super
 * type reaches, handed on under BannerTeaserModel.
 */
@Model(adaptables = {
		SlingHttpServletRequest.class }, adapters = { BannerTeaserModel.class })
@Exporter(name = "jackson", extensions = "json")
public class BannerTeaserModelImpl implements BannerTeaserModel {

	/** The teaser of the resource super type. */
	@Self
	@Via(type = ResourceSuperType.class)
	@Delegate(types = Teaser.class)
	private Teaser teaser;
}
