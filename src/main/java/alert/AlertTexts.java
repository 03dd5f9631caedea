package alert;

import app.call.MessageTypes;

/**
 * The line an alert shows: its type's name, or the message's own text for a type the app does not
 * know.
 */
public class AlertTexts {

    public static String describe(int type, String text) {
        if (type >= 0 && type < MessageTypes.names.size()) {
            return MessageTypes.names.get(type);
        }
        return text == null ? "" : text;
    }
}
