package com.quarinor.base;

/**
 * The application's resources under the name some quarinor files use.
 */
public class AppContext extends app.call.ResourceUtils {
}
