package app.call;

import java.util.Arrays;
import java.util.List;

import net.homesafe.R;

/**
 * Display names of the alert message types, indexed by type.
 */
public class MessageTypes {
    public static final List<String> names = Arrays.asList(ResourceUtils.getContext().getResources().getStringArray(R.array.message_types));
}
