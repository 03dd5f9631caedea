package na;

/**
 * The view helpers under the name some of its files use.
 */
public class ViewUtils extends app.navigation.ViewUtils {
}
