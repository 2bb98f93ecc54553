package com.melvivia.core.models.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivia.core.models.ContactUsFormModel;
import com.melvivia.core.models.internals.ScopeOfApplicationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.models.annotations.Default;
import org.apache.sling.models.annotations.DefaultInjectionStrategy;
import org.apache.sling.models.annotations.Exporter;
import org.apache.sling.models.annotations.Model;
import org.apache.sling.models.annotations.injectorspecific.ChildResource;
import org.apache.sling.models.annotations.injectorspecific.ValueMapValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ContactUsFormModelImpl.
 */
@Model(adaptables = {
		SlingHttpServletRequest.class }, adapters = { ContactUsFormModel.class }, defaultInjectionStrategy = DefaultInjectionStrategy.OPTIONAL)
@Exporter(name = "jackson", extensions = "json")
@Getter
public class ContactUsFormModelImpl implements ContactUsFormModel {

	/* Logger. */
	@Getter(value = AccessLevel.NONE)
	private static final Logger LOG = LoggerFactory.getLogger(ContactUsFormModelImpl.class);

	/** The topic placeholder. */
	@ValueMapValue
	@Default(values = {""})
	private String topicPlaceholder;
	
	/** The scope of application placeholder. */
	@ValueMapValue
	@Default(values = {""})
	private String scopeOfApplicationPlaceholder;
	
	/** The first name. */
	@ValueMapValue
	@Default(values = {""})
	private String firstName;
	
	/** The last name. */
	@ValueMapValue
	@Default(values = {""})
	private String lastName;
	
	/** The email address. */
	@ValueMapValue
	@Default(values = {""})
	private String emailAddress;
	
	/** The company. */
	@ValueMapValue
	@Default(values = {""})
	private String company;
	
	/** The street. */
	@ValueMapValue
	@Default(values = {""})
	private String street;
	
	/** The post code. */
	@ValueMapValue
	@Default(values = {""})
	private String postCode;
	
	/** The city. */
	@ValueMapValue
	@Default(values = {""})
	private String city;
	
	/** The phone number. */
	@ValueMapValue
	@Default(values = {""})
	private String phoneNumber;
	
	/** The message. */
	@ValueMapValue
	@Default(values = {""})
	private String message;
	
	/** The captcha. */
	@ValueMapValue
	@Default(values = {""})
	private String captcha;
	
	/** The captcha security code. */
	@ValueMapValue
	@Default(values = {""})
	private String captchaSecurityCode;
	
	/** The send button. */
	@ValueMapValue
	@Default(values = {""})
	private String sendButton;
	
	/** The fill all fields. */
	@ValueMapValue
	@Default(values = {""})
	private String fillAllFields;
	
	/** The error msg scope of application. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgScopeOfApplication;
	
	/** The error msg first name. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgFirstName;
	
	/** The error msg last name. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgLastName;
	
	/** The error msg email address. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgEmailAddress;
	
	/** The error msg street. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgStreet;
	
	/** The error msg post code. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgPostCode;
	
	/** The error msg city. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgCity;
	
	/** The error msg phone number. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgPhoneNumber;
	
	/** The error message description. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMessageDescription;
	
	/** The error msg tnc. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgTnc;
	
	/** The error msg captcha. */
	@ValueMapValue
	@Default(values = {""})
	private String errorMsgCaptcha;
	
	/** The terms and condition. */
	@ValueMapValue
	@Default(values = {""})
	private String termsAndCondition;
	
	/** The note message. */
	@ValueMapValue
	@Default(values = {""})
	private String noteMessage;
	
	/** The email success message. */
	@ValueMapValue
	@Default(values = {""})
	private String emailSuccessMessage;
	
	/** The no result found message. */
	@ValueMapValue
	@Default(values = {""})
	private String noResultFoundMessage;
	
	/** The error 400 message. */
	@ValueMapValue
	@Default(values = {""})
	private String error400Message;
	
	/** The error 404 message. */
	@ValueMapValue
	@Default(values = {""})
	private String error404Message;

	/** The scope of application. */
	@ChildResource
	List<ScopeOfApplicationEntity>scopeOfApplication = new ArrayList<>();

	/**
	 * Gets the error message map.
	 *
	 * @return the error message map
	 */
	@Override
	public String getErrorMessageMap() {
		// Each key repeats its field name as a literal, so renaming a field does not rename its
		// key. Any reader of the JSON must be changed together with the key. The map also holds
		// the success and no-result texts, not only field errors. Every value defaults to an empty
		// string through @Default, so a missing property serializes as "" rather than null. The
		// exporter treats this getter like the others, so the .json view carries this JSON as one
		// string value.
		Map<String, Object> errorMessageMap = new HashMap<>();
		errorMessageMap.put("errorMsgScopeOfApplication", errorMsgScopeOfApplication);
		errorMessageMap.put("errorMsgFirstName", errorMsgFirstName);
		errorMessageMap.put("errorMsgLastName", errorMsgLastName);
		errorMessageMap.put("errorMsgEmailAddress", errorMsgEmailAddress);
		errorMessageMap.put("errorMsgStreet", errorMsgStreet);
		errorMessageMap.put("errorMsgPostCode", errorMsgPostCode);
		errorMessageMap.put("errorMsgCity", errorMsgCity);
		errorMessageMap.put("errorMsgPhoneNumber", errorMsgPhoneNumber);
		errorMessageMap.put("errorMessageDescription", errorMessageDescription);
		errorMessageMap.put("errorMsgTnc", errorMsgTnc);
		errorMessageMap.put("errorMsgCaptcha", errorMsgCaptcha);
		errorMessageMap.put("emailSuccessMessage", emailSuccessMessage);
		errorMessageMap.put("noResultFoundMessage", noResultFoundMessage);
		errorMessageMap.put("error400Message", error400Message);
		errorMessageMap.put("error404Message", error404Message);
		try {
			// A fresh ObjectMapper is built on every call. The result is one flat JSON object, for
			// example {"errorMsgCity":"...","error404Message":"..."}. The key order can vary
			// because the source is a HashMap.
			return new ObjectMapper().writeValueAsString(errorMessageMap);
		} catch (JsonProcessingException e) {
			// The failure is logged and not thrown, so rendering the component goes on without the
			// map.
			if (LOG.isErrorEnabled()) {
				LOG.error("JsonProcessingException :: While changing the map into string", e);
			}
		}
		// A serialization failure yields null, not "{}", so callers must check the result before
		// embedding it.
		return null;
	}
}
