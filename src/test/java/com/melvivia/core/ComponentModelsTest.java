/*
 * Checks that each component's Sling Model, adapted from a request on the example content through
 * AemHost, gives the values authored there. Most models are cast to their implementation class so
 * that getters such as getSlide can be called; a cast throws if the adapter gives another class.
 * The banner teaser is read through its interface alone.
 */
package com.melvivia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melvivia.core.models.BannerTeaserModel;
import com.melvivia.core.models.ImageGalleryModel;
import com.melvivia.core.models.ImageTabSwitcherModel;
import com.melvivia.core.models.NumberCounterModel;
import com.melvivia.core.models.SocialShareModel;
import com.melvivia.core.models.impl.ImageGalleryModelImpl;
import com.melvivia.core.models.impl.ImageTabSwitcherModelImpl;
import com.melvivia.core.models.impl.NumberCounterModelImpl;
import com.melvivia.core.models.impl.SocialShareModelImpl;
import com.melvivia.core.models.internals.ImageTabSwitcherEntity;
import com.melvivia.core.models.internals.NumberCounterEntity;
import com.melvivia.core.models.internals.SlidesEntity;
import com.melvivia.core.models.internals.SocialShareEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

class ComponentModelsTest extends AemHostTestBase {

	@Test
	void imageGalleryMapsEachSlideButtonLinkWithHtml() throws Exception {
		// host() builds the host on this first call, from the configuration as read before the
		// test.
		List<SlidesEntity> slides = ((ImageGalleryModelImpl) host().model(ROOT + "/imagegallery", ImageGalleryModel.class))
				.getSlide();
		assertEquals(List.of("Our lab", "Our team"), slides.stream().map(SlidesEntity::getTitle).toList());
		// The expected links end in .html, and their order matches the slide titles checked above.
		assertEquals(List.of("/content/melvivia/en/news/product-launch.html", "/content/melvivia/en/news/team-event.html"),
				slides.stream().map(SlidesEntity::getButtonLink).toList());
	}

	@Test
	void imageTabSwitcherGivesItsReviews() throws Exception {
		List<ImageTabSwitcherEntity> reviews = ((ImageTabSwitcherModelImpl) host()
				.model(ROOT + "/imagetabswitcher", ImageTabSwitcherModel.class)).getReviewsDetails();
		assertEquals(List.of("Anna", "Jonas"), reviews.stream().map(ImageTabSwitcherEntity::getReviewerName).toList());
		// reviews.get(0) is the first review in the model's order, which the line above fixes as
		// Anna's.
		assertEquals("Easy to use every day.", reviews.get(0).getReview());
	}

	@Test
	void numberCounterGivesBackgroundAndCounters() throws Exception {
		NumberCounterModelImpl counter = (NumberCounterModelImpl) host().model(ROOT + "/numbercounter", NumberCounterModel.class);
		assertEquals("/content/dam/melvivia/counter-background.jpg", counter.getBackgroundImage());
		// Value and label of each counter are joined with a space, so one list checks both fields
		// and that they stay paired per item, for example "120" and "Hospitals" give "120
		// Hospitals".
		assertEquals(List.of("120 Hospitals", "15 Countries"), counter.getNumberCounterList().stream()
				.map(item -> item.getNumberCounterValue() + " " + item.getNumberCounterLabel()).toList());
	}

	@Test
	void socialShareGivesIconAndOptions() throws Exception {
		SocialShareModelImpl share = (SocialShareModelImpl) host().model(ROOT + "/socialshare", SocialShareModel.class);
		assertEquals("/content/dam/melvivia/icons/share.svg", share.getShareIcon());
		assertEquals(List.of("https://www.linkedin.com/shareArticle", "mailto:"),
				share.getSocialSharingOptions().stream().map(SocialShareEntity::getShareMediumLink).toList());
	}

	@Test
	void bannerTeaserReadsTheAuthoredTeaserThroughItsSuperType() throws Exception {
		// No cast is needed: BannerTeaserModelImpl hands every Teaser method to the teaser reached
		// through the resource super type, so these getters show the authored values passing
		// through that delegation.
		BannerTeaserModel teaser = host().model(ROOT + "/bannerteaser", BannerTeaserModel.class);
		assertEquals("The new product line", teaser.getTitle());
		assertEquals("New", teaser.getPretitle());
		assertEquals("<p>Made for everyday care.</p>", teaser.getDescription());
		assertEquals("/content/melvivia/en/news/product-launch.html", teaser.getLink().getURL());
	}
}
