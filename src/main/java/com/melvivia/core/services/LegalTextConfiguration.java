/*
 * Provides read access to configured legal-text endpoints and project keys.
 */
package com.melvivia.core.services;

public interface LegalTextConfiguration {

    String privacyPolicyApi();
    String imprintApi();
    String apiKey();
    String pluginKey();
}
