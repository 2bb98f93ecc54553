package com.melvivia.core.models;

import com.adobe.cq.wcm.core.components.models.Teaser;

/**
 * The Interface BannerTeaserModel.
 */
public interface BannerTeaserModel extends Teaser {

}
