/**
 * Declares OSGi semantic version 1.0 for the exported models package.
 */
@Version("1.0")
package com.melvivia.core.models;

import org.osgi.annotation.versioning.Version;
