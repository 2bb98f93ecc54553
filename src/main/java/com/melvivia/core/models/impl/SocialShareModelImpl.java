/*
 * Provides a request-adapted Sling model with a share icon and share options, also exportable as
 * JSON through Jackson. Each option comes from one child of a child resource, adapted to
 * SocialShareEntity.
 */
package com.melvivia.core.models.impl;

import com.melvivia.core.models.SocialShareModel;
import com.melvivia.core.models.internals.SocialShareEntity;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ChildResource;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

@Model(adaptables = SlingHttpServletRequest.class, adapters = SocialShareModel.class,defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Exporter(name = "jackson", extensions = "json")
public class SocialShareModelImpl implements SocialShareModel {

    @ValueMapValue
    @Getter
    private String shareIcon;

    /**
     * Each child of the socialSharingOptions child resource becomes one entry; with no such child,
     * the empty list remains.
     */
    @ChildResource
    @Getter
    private List<SocialShareEntity> socialSharingOptions = Collections.emptyList();
}
