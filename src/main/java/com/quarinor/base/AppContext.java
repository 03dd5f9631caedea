package com.quarinor.base;

import app.call.ResourceUtils;

/**
 * The application's resources under the name some quarinor files use.
 */
public class AppContext extends ResourceUtils {
}
