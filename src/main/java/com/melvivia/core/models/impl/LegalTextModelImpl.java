package com.melvivia.core.models.impl;

import com.melvivia.core.models.LegalTextModel;

import lombok.Data;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.models.annotations.Default;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;

/**
 * The Class LegalTextModelImpl.
 */
@Model(adaptables = {
		SlingHttpServletRequest.class }, adapters = { LegalTextModel.class }, defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Data
@Exporter(name = "jackson", extensions = "json")
public class LegalTextModelImpl implements LegalTextModel {
		
	/** The text type. */
	@ValueMapValue
	@Default(values = {""})
	private String textType;

}
