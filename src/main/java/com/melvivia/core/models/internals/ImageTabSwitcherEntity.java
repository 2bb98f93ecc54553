/*
 * Adapts a resource into four reviewer strings: image, name, description and review text. Every
 * value falls back to an empty string when it is not authored.
 */
package com.melvivia.core.models.internals;

import lombok.Getter;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.models.annotations.Default;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

@Model(adaptables = Resource.class,defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
public class ImageTabSwitcherEntity {

    /**
     * The empty-string default means callers get "" rather than null for missing properties.
     */
    @ValueMapValue
    @Default(values = "")
    @Getter
    private String reviewerImage;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String reviewerName;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String reviewerDescription;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String review;
}
