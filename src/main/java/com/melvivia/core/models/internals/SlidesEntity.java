/*
 * Adapts one slide resource into image, pre-title, title, button text and button link strings. The
 * link getter combines the authored path with the injected resolver to produce a mapped page URL,
 * while the other getters return raw values or empty strings.
 */
package com.melvivia.core.models.internals;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.models.annotations.Default;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.SlingObject;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

@Model(adaptables = Resource.class,defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
public class SlidesEntity {

    /**
     * Injected from the adapted resource and excluded from JSON output; getButtonLink needs it to
     * map paths.
     */
    @SlingObject
    @Getter
    @JsonIgnore
    private ResourceResolver resolver;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String imagePath;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String preTitle;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String title;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String buttonText;

    /**
     * The empty default is required because getButtonLink calls isEmpty on this field, which would
     * throw on null.
     */
    @ValueMapValue
    @Default(values = "")
    private String buttonLink;

    /**
     * Appends .html and then maps, e.g. buttonLink /content/site/page yields the mapped form of
     * /content/site/page.html. An unauthored link stays empty.
     */
    public String getButtonLink() {
        return this.buttonLink.isEmpty() ? this.buttonLink : resolver.map(this.buttonLink + ".html");
    }
}
