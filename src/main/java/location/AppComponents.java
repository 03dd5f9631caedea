package location;

/**
 * The location history switch under the name some of its files use.
 */
public class AppComponents extends app.core.AppComponents {
    private static final AppComponents instance = new AppComponents();

    public static AppComponents getInstance() {
        return instance;
    }
}
