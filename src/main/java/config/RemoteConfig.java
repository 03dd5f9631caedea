package config;

/**
 * The app's remote settings under the name some of its files use.
 */
public class RemoteConfig extends app.call.RemoteConfig {
}
