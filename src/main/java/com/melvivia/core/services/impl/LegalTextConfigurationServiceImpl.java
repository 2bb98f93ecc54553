/*
 * Keeps the legal-text configuration values, which are two API endpoints and two keys, and returns
 * them through accessor methods. Configuration Admin calls activate at startup and again after
 * each configuration change, and each call overwrites all four fields. When no configuration is
 * stored, the annotation defaults apply.
 */
package com.melvivia.core.services.impl;

import com.melvivia.core.services.LegalTextConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.metatype.annotations.AttributeDefinition;
import org.osgi.service.metatype.annotations.Designate;
import org.osgi.service.metatype.annotations.ObjectClassDefinition;

@Component(immediate = true, service = LegalTextConfiguration.class)
@Designate(ocd = LegalTextConfigurationServiceImpl.LegalTextConfig.class)
public class LegalTextConfigurationServiceImpl implements LegalTextConfiguration {

    /**
     * These empty initial values are what the accessors return before activate has run.
     */
    private String privacyPolicyApi = StringUtils.EMPTY;
    private String imprintApi = StringUtils.EMPTY;
    private String apiKey = StringUtils.EMPTY;
    private String pluginKey = StringUtils.EMPTY;

    /**
     * This method handles both activation and modification, so all four values are refreshed
     * together when the configuration changes.
     */
    @Activate
    @Modified
    protected void activate(LegalTextConfig legalTextConfig) {
        privacyPolicyApi = legalTextConfig.privacyPolicyApi();
        imprintApi = legalTextConfig.imprintApi();
        apiKey = legalTextConfig.apiKey();
        pluginKey = legalTextConfig.pluginKey();
    }


    /**
     * Describes the configuration form. Its declared defaults take effect for any attribute that
     * has no stored value.
     */
    @ObjectClassDefinition(name = "Legal Text Configuration", description = "Legal Text configuration for the application")
    public @interface LegalTextConfig {

        @AttributeDefinition(name = "Privacy Policy Api", description = "Privacy policy API")
        String privacyPolicyApi() default "https://api.e-recht24.de/v2/privacyPolicy";

        @AttributeDefinition(name = "Imprint Api", description = "Imprint API")
        String imprintApi() default "https://api.e-recht24.de/v2/imprint";

        @AttributeDefinition(name = "Api key", description = "Api key of the project")
        String apiKey() default "YOUR_API_KEY";

        @AttributeDefinition(name = "Plugin Key", description = "Plugin Key fo the project")
        String pluginKey() default "YOUR_PLUGIN_KEY";
    }

    /**
     * Each accessor returns the value stored by the most recent activate or modified call.
     */
    @Override
    public String privacyPolicyApi() {
        return privacyPolicyApi;
    }

    @Override
    public String imprintApi() {
        return imprintApi;
    }

    @Override
    public String apiKey() {
        return apiKey;
    }

    @Override
    public String pluginKey() {
        return pluginKey;
    }
}
