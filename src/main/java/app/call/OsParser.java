package app.call;

/**
 * The platform of a directory document's "os" field: "a" Android (1), "i" iOS (2), anything else
 * a PC (0), in Device.platform's numbering.
 */
public class OsParser {

    public static int parse(String os) {
        if ("a".equals(os)) {
            return 1;
        }
        if ("i".equals(os)) {
            return 2;
        }
        return 0;
    }
}
