/*
 * Stand-in for AEM, the host that loads this bundle: a main program on AEM Mocks that does AEM's part
 * for one request and no more. It loads a content tree, registers the stand-ins for the AEM services,
 * Core Components' DefaultPathProcessor and Sling's Jackson model exporter, activates the bundle's
 * components from its OSGI-INF descriptors with their configurations (as AEM does when the bundle
 * starts; the Sling Models are registered from the bundle's manifest), then serves one request:
 *
 *   AemHost <content.json> <config.json> <path.ext> [name=value ...]   a GET through the servlet
 *                                                                       registered for the type and extension
 *   AemHost <content.json> <config.json> <path> <model interface>      the request adapted to the model,
 *                                                                       as HTL's data-sly-use does, and exported
 *
 * content.json maps absolute paths to the trees below them; config.json maps PIDs to their properties.
 */
package com.melvivia.stubs;

import com.adobe.cq.wcm.core.components.internal.link.DefaultPathProcessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.day.cq.mailer.MessageGatewayService;
import com.day.cq.search.QueryBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import javax.servlet.Servlet;

import org.apache.commons.lang3.StringUtils;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.models.factory.ModelFactory;
import org.apache.sling.models.jacksonexporter.impl.JacksonExporter;
import org.apache.sling.models.jacksonexporter.impl.ResourceModuleProvider;
import org.apache.sling.servlethelpers.MockRequestPathInfo;
import org.osgi.framework.ServiceReference;

import io.wcm.testing.mock.aem.junit5.AemContext;

public final class AemHost extends AemContext implements AutoCloseable {

    /** Bundle-SymbolicName of the bundle that the host starts. */
    static final String BUNDLE = "melvivia.core";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Sets up the context as AEM would run with the bundle installed.
     *
     * @param content paths mapped to the content trees below them
     * @param config PIDs mapped to their OSGi configurations
     */
    public AemHost(Map<String, Object> content, Map<String, Map<String, Object>> config) throws Exception {
        setUpContext();
        for (Map.Entry<String, Object> tree : content.entrySet()) {
            load().json(new ByteArrayInputStream(MAPPER.writeValueAsBytes(tree.getValue())), tree.getKey());
        }
        registerService(QueryBuilder.class, new QueryBuilderStandIn(resourceResolver()));
        registerService(MessageGatewayService.class,
                new MailServiceStandIn(config.getOrDefault(MailServiceStandIn.class.getName(), Collections.emptyMap())));
        registerInjectActivateService(DefaultPathProcessor.class);
        registerInjectActivateService(ResourceModuleProvider.class);
        registerInjectActivateService(JacksonExporter.class);
        for (String component : bundleManifest().getMainAttributes().getValue("Service-Component").split(",")) {
            String pid = StringUtils.substringBetween(component, "OSGI-INF/", ".xml");
            registerInjectActivateService(Class.forName(pid), config.getOrDefault(pid, Collections.emptyMap()));
        }
    }

    public static void main(String[] args) throws Exception {
        try (AemHost host = new AemHost(read(args[0]), read(args[1]))) {
            List<String> rest = Arrays.asList(args).subList(3, args.length);
            if (rest.size() == 1 && !rest.get(0).contains("=")) {
                System.out.println(host.modelAsJson(args[2], Class.forName(rest.get(0))));
                return;
            }
            Map<String, Object> parameters = new HashMap<>();
            rest.forEach(p -> parameters.put(StringUtils.substringBefore(p, "="), StringUtils.substringAfter(p, "=")));
            host.get(args[2], parameters);
            String message = host.response().getStatusMessage();
            System.out.println(host.response().getStatus() + (message == null ? "" : " " + message));
            System.out.println(host.response().getOutputAsString());
        }
    }

    /** Reads a content or configuration JSON file. */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> read(String file) throws IOException {
        return MAPPER.readValue(new File(file), Map.class);
    }

    @Override
    public void close() {
        tearDownContext();
    }

    /**
     * Serves a GET on path.extension with the servlet that is registered for the resource's type and
     * the extension, as Sling's servlet resolution does.
     */
    public void get(String path, Map<String, Object> parameters) throws Exception {
        String extension = StringUtils.substringAfterLast(StringUtils.substringAfterLast(path, "/"), ".");
        Resource resource = currentResource(StringUtils.removeEnd(path, "." + extension));
        request().setMethod("GET");
        request().setParameterMap(parameters);
        ((MockRequestPathInfo) request().getRequestPathInfo()).setExtension(extension);
        for (ServiceReference<Servlet> reference : bundleContext().getServiceReferences(Servlet.class, null)) {
            if (registeredFor(reference, "sling.servlet.resourceTypes", resource.getResourceType())
                    && registeredFor(reference, "sling.servlet.extensions", extension)) {
                bundleContext().getService(reference).service(request(), response());
                return;
            }
        }
        response().sendError(404, "No servlet for " + resource.getResourceType() + " and " + extension);
    }

    private static boolean registeredFor(ServiceReference<Servlet> reference, String property, String value) {
        Object registered = reference.getProperty(property);
        return registered instanceof String[] ? Arrays.asList((String[]) registered).contains(value) : value.equals(registered);
    }

    /**
     * Adapts the request on the resource at path to the model, as HTL's data-sly-use does, and exports it
     * through Sling's Jackson exporter, as the model's .model.json does.
     */
    public String modelAsJson(String path, Class<?> model) throws Exception {
        return getService(ModelFactory.class).exportModel(model(path, model), "jackson", String.class,
                Map.of("tidy", "true"));
    }

    /** Adapts the request on the resource at path to the model, as HTL's data-sly-use does. */
    public <T> T model(String path, Class<T> model) {
        currentResource(path);
        return request().adaptTo(model);
    }

    private static Manifest bundleManifest() throws Exception {
        Enumeration<URL> manifests = AemHost.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            Manifest manifest = new Manifest(manifests.nextElement().openStream());
            if (BUNDLE.equals(manifest.getMainAttributes().getValue("Bundle-SymbolicName"))) {
                return manifest;
            }
        }
        throw new IllegalStateException("No manifest of " + BUNDLE + ": build the bundle first");
    }
}
