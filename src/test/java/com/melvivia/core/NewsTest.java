/*
 * Exercises the news filter servlet and the news feed and filter models over the example articles
 * under NEWS, which AemHost searches with its QueryBuilder. Titles are compared as sets because
 * the order of hits is not checked. One test adds pages after the host is made, and the model call
 * that follows sees them in the same context.
 */
package com.melvivia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivia.core.beans.NewsFeedEntity;
import com.melvivia.core.models.NewsFeedModel;
import com.melvivia.core.models.NewsFiltersModel;
import com.melvivia.core.models.impl.NewsFiltersModelImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

class NewsTest extends AemHostTestBase {

	private static final String NEWS = "/content/melvivia/en/news";

	@Test
	void filterServletListsTheArticlesCarryingEitherTag() throws Exception {
		// One category tag and one year tag are sent; the three expected titles are the articles
		// carrying either of them.
		JsonNode answer = getJson(ROOT + "/newsfilters.json", Map.of("tags", "melvivia:category/events",
				"years", "melvivia:year/2024", "articleParentPath", NEWS));
		assertEquals(200, answer.get("statusCode").asInt());
		assertEquals(Set.of("Our new product line", "Meet us at the trade fair", "Our summer team event"),
				StreamSupport.stream(answer.get("data").spliterator(), false)
						.map(article -> article.get("newsTitle").asText()).collect(Collectors.toSet()));
	}

	@Test
	void filterServletAnswers400WithoutParameters() throws Exception {
		JsonNode answer = getJson(ROOT + "/newsfilters.json", Map.of());
		assertEquals(400, answer.get("statusCode").asInt());
		// data must be an empty array here; a missing node would make size() throw.
		assertEquals(0, answer.get("data").size());
	}

	@Test
	void filterServletAnswers404WhenNothingMatches() throws Exception {
		// No article carries this tag, so the servlet is expected to answer 404.
		JsonNode answer = getJson(ROOT + "/newsfilters.json",
				Map.of("tags", "melvivia:category/unknown", "articleParentPath", NEWS));
		assertEquals(404, answer.get("statusCode").asInt());
	}

	@Test
	void newsFeedModelCopiesTheFieldsOfTheArticlesWithAnAuthoredTag() throws Exception {
		// byTitle fails on two articles with the same title, so the feed must not list an article
		// twice.
		Map<String, NewsFeedEntity> articles = byTitle(
				host().model(ROOT + "/newsfeed", NewsFeedModel.class).getNewsFeedsArticle());
		assertEquals(Set.of("Our new product line", "Our summer team event"), articles.keySet());
		NewsFeedEntity launch = articles.get("Our new product line");
		assertEquals("/content/dam/melvivia/news/launch.jpg", launch.getNewsBannerImage());
		assertEquals("Three new products for everyday care.", launch.getNewsDescription());
		assertEquals("05.03.2024", launch.getNewsPublishDate());
		assertEquals("/content/melvivia/en/news/product-launch.html", launch.getNewsLink());
		NewsFeedEntity teamEvent = articles.get("Our summer team event");
		// Fields the article does not have stay null rather than becoming empty strings.
		assertNull(teamEvent.getNewsDescription());
		assertNull(teamEvent.getNewsBannerImage());
	}

	@Test
	void newsFeedModelListsMoreThanTenArticles() throws Exception {
		// Eleven new pages carry an authored tag, which with the two example articles gives 13;
		// QueryBuilder gives ten hits by default, so 13 shows the model does not stop at that page
		// size.
		for (int i = 0; i < 11; i++) {
			host().create().page(NEWS + "/update-" + i, null, Map.of("newsTitle", "Update " + i,
					"cq:tags", new String[] {"melvivia:category/products"}));
		}
		assertEquals(13, host().model(ROOT + "/newsfeed", NewsFeedModel.class).getNewsFeedsArticle().size());
	}

	@Test
	void newsFeedModelExportsItsArticlesAsJson() throws Exception {
		JsonNode export = new ObjectMapper().readTree(host().modelAsJson(ROOT + "/newsfeed", NewsFeedModel.class));
		assertEquals(2, export.get("newsFeedsArticle").size());
		// The export lists both articles and leaves out any resolver field.
		assertNull(export.get("resolver"));
	}

	@Test
	void newsFiltersModelMapsTagNamesToIdsAndListsEveryTaggedArticle() throws Exception {
		NewsFiltersModelImpl filters = (NewsFiltersModelImpl) host().model(ROOT + "/newsfilters", NewsFiltersModel.class);
		// Each tag's name maps to its full ID, and the year tags are kept apart from the category
		// tags.
		assertEquals(Map.of("products", "melvivia:category/products", "events", "melvivia:category/events"),
				filters.getArticleTagNameList());
		assertEquals(Map.of("2023", "melvivia:year/2023", "2024", "melvivia:year/2024"), filters.getArticleYearNameList());
		assertEquals(Set.of("Our new product line", "Meet us at the trade fair", "Our summer team event"),
				byTitle(filters.getAllNewsFeedsArticle()).keySet());
	}

	/**
	 * Collectors.toMap throws IllegalStateException on a duplicate title.
	 */
	private static Map<String, NewsFeedEntity> byTitle(List<NewsFeedEntity> articles) {
		return articles.stream().collect(Collectors.toMap(NewsFeedEntity::getNewsTitle, Function.identity()));
	}
}
