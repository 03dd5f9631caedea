package app.marker;

/**
 * The level a range belongs to; two zones are equal when their values are.
 */
public final class Zone {
    private final int value;

    public Zone(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Zone && ((Zone) object).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
