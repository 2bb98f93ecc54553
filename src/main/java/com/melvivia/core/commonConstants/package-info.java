/**
 * Declares OSGi semantic version 1.0 for the exported commonConstants package.
 */
@Version("1.0")
package com.melvivia.core.commonConstants;

import org.osgi.annotation.versioning.Version;
