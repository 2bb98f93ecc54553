/*
 * Adapts one share option resource into a logo and link string, each defaulting to empty.
 */
package com.melvivia.core.models.internals;

import lombok.Getter;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.models.annotations.Default;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

@Model(adaptables = Resource.class,defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
public class SocialShareEntity {

    /**
     * The values are stored exactly as authored; no path mapping is applied.
     */
    @ValueMapValue
    @Default(values = "")
    @Getter
    private String shareMediumLogo;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String shareMediumLink;
}
