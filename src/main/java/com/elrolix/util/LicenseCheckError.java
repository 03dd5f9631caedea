package com.elrolix.util;

/**
 * Checked exception with no message or state; callers tell it apart by type.
 */
public class LicenseCheckError extends Exception {
}
