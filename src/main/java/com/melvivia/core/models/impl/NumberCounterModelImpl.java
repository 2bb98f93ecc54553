/*
 * Exposes a request-adapted Sling model with a background image and a list of number counters,
 * also exportable as JSON through Jackson. Each counter comes from one child of a child resource,
 * adapted to NumberCounterEntity.
 */
package com.melvivia.core.models.impl;

import com.melvivia.core.models.NumberCounterModel;
import com.melvivia.core.models.internals.NumberCounterEntity;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ChildResource;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

@Model(adaptables = SlingHttpServletRequest.class, adapters = NumberCounterModel.class,defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Exporter(name = "jackson", extensions = "json")
public class NumberCounterModelImpl implements NumberCounterModel {

    /**
     * No default is given, so this stays null when the property is not authored.
     */
    @ValueMapValue
    @Getter
    private String backgroundImage;

    /**
     * Reads the child resource named after this field and adapts each of its children; if that
     * child is absent, optional injection leaves the empty list in place.
     */
    @ChildResource
    @Getter
    private List<NumberCounterEntity> numberCounterList = Collections.emptyList();
}
