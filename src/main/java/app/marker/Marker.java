package app.marker;

/**
 * A position that opens or closes a range; two markers are equal when their positions are.
 */
public final class Marker {
    private final long position;

    public Marker(long position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Marker && ((Marker) object).position == position;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(position);
    }

    @Override
    public String toString() {
        return String.valueOf(position);
    }
}
