/*
 * Provides read access to the configured contact email settings and message text.
 */
package com.melvivia.core.services;

public interface ContactUsConfigurationService {
    String getFromEmail();
    String getCcEmail();
    String getBccEmail();
    String getEmailSubjectLine();
    String getEmailMsgBody();
}
