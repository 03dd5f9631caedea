package core;

/**
 * The text command channel under the name the call screen uses.
 */
public class CallMessage extends Commands {

    private CallMessage(Commands parsed) {
        super(parsed.command, parsed.argument);
    }

    public static CallMessage parse(String body) {
        return new CallMessage(Commands.parse(body));
    }
}
