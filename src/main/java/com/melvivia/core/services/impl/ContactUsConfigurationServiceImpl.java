/*
 * Holds the contact email settings from an OSGi configuration and serves them through plain
 * getters. Configuration Admin calls activate when the component starts and again when its
 * configuration changes, and each call copies all five values into fields. Getters return whatever
 * the last call stored. With immediate set, the component activates as soon as it is satisfied
 * instead of waiting for first use.
 */
package com.melvivia.core.services.impl;

import com.melvivia.core.services.ContactUsConfigurationService;

import org.apache.commons.lang3.StringUtils;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.metatype.annotations.AttributeDefinition;
import org.osgi.service.metatype.annotations.Designate;
import org.osgi.service.metatype.annotations.ObjectClassDefinition;

@Component(immediate = true, service = ContactUsConfigurationService.class)
@Designate(ocd = ContactUsConfigurationServiceImpl.ContactUsConfig.class)
public class ContactUsConfigurationServiceImpl implements ContactUsConfigurationService {

    /**
     * Each field starts empty, so a getter returns "" rather than null if it is read before
     * activation.
     */
    private String fromEmail = StringUtils.EMPTY;
    private String ccEmail= StringUtils.EMPTY;
    private String bccEmail= StringUtils.EMPTY;
    private String emailSubjectLine=StringUtils.EMPTY;
    private String emailMsgBody=StringUtils.EMPTY;

    @Override
    public String getFromEmail() {
        return fromEmail;
    }

    @Override
    public String getCcEmail() {
        return ccEmail;
    }

    @Override
    public String getBccEmail() {
        return bccEmail;
    }

    @Override
    public String getEmailSubjectLine() {
        return emailSubjectLine;
    }

    @Override
    public String getEmailMsgBody() {
        return emailMsgBody;
    }

    /**
     * This runs on both activation and modification, so a configuration edit replaces every field
     * at once. Unset attributes arrive as their declared empty default.
     */
    @Activate
    @Modified
    protected void activate(ContactUsConfig config){
        fromEmail = config.fromEmail();
        ccEmail = config.ccEmail();
        bccEmail = config.bccEmail();
        emailSubjectLine=config.emailSubjectLine();
        // The field is named emailMsgBody, but its value comes from the attribute
        // emailMessageBody.
        emailMsgBody=config.emailMessageBody();
    }

    /**
     * Defines the editable configuration form. Each attribute defaults to an empty string when it
     * is not set.
     */
    @ObjectClassDefinition(name = "Contact Us Configuration", description = "Contact us configuration for the application")
    public @interface ContactUsConfig {

        @AttributeDefinition(name = "From Email", description = "Email address to use in the 'from' field")
        String fromEmail() default "";

        @AttributeDefinition(name = "CC Email", description = "Email address to use in the 'cc' field")
        String ccEmail() default "";

        @AttributeDefinition(name = "BCC Email", description = "Email address to use in the 'bcc' field")
        String bccEmail() default "";

        @AttributeDefinition(name = "Email Subject Line", description = "Email subject line to use in the 'emailSubjectLine' field")
        String emailSubjectLine() default "";

        @AttributeDefinition(name = "Email Message Body", description = "Email message body to use in the 'emailMessageBody' field")
        String emailMessageBody() default "";
    }
}
