/**
 * Gives this exported OSGi package version 1.0 for semantic versioning.
 */
@Version("1.0")
package com.melvivia.core.services.impl;

import org.osgi.annotation.versioning.Version;
