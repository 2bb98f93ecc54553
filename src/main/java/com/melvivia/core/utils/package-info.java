/**
 * Declares OSGi semantic version 1.0 for the exported utils package.
 */
@Version("1.0")
package com.melvivia.core.utils;

import org.osgi.annotation.versioning.Version;
