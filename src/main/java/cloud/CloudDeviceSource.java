package cloud;

/**
 * The cloud device list under the name some of its files use.
 */
public class CloudDeviceSource extends app.cloud.CloudDeviceSource {
    private static final CloudDeviceSource instance = new CloudDeviceSource();

    public static CloudDeviceSource getInstance() {
        return instance;
    }

    public static CloudDeviceSource get() {
        return instance;
    }
}
