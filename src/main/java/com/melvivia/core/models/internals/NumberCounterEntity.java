/*
 * Adapts one counter resource into a value and a label string. Both default to empty strings when
 * absent.
 */
package com.melvivia.core.models.internals;

import lombok.Getter;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.models.annotations.Default;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

@Model(adaptables = Resource.class,defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
public class NumberCounterEntity {

    /**
     * The value is kept as a string, so no numeric parsing happens here.
     */
    @ValueMapValue
    @Default(values = "")
    @Getter
    private String numberCounterValue;

    @ValueMapValue
    @Default(values = "")
    @Getter
    private String numberCounterLabel;
}
