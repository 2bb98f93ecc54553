/*
 * Adapts a resource into a single topic string read from its properties.
 */
package com.melvivia.core.models.internals;

import lombok.Getter;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

@Model(adaptables = Resource.class,defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
public class ScopeOfApplicationEntity {

    /**
     * No default is given, so the topic is null when unauthored.
     */
    @ValueMapValue
    @Getter
    private String topic;
}
