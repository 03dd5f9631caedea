package cache;

/**
 * The app's cache folder under the name some of its files use.
 */
public class CacheManager extends app.core.CacheManager {
}
