package app.model;

import app.marker.Marker;
import app.marker.Zone;

final class Range {
    private final Marker start;
    private final Marker end;
    private final Zone level;
    private final boolean inverted;

    Range(Marker start, Marker end, Zone level, boolean inverted) {
        this.start = start;
        this.end = end;
        this.level = level;
        this.inverted = inverted;
    }

    private static boolean equalsNullSafe(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    private static int hashNullSafe(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    Zone getLevel() {
        return level;
    }

    Marker getStart() {
        return start;
    }

    Marker getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Range)) {
            return false;
        }
        Range other = (Range) object;
        return equalsNullSafe(start, other.start)
                && equalsNullSafe(end, other.end)
                && equalsNullSafe(level, other.level)
                && inverted == other.inverted;
    }

    public boolean isOpenEnd() {
        return end == null;
    }

    @Override
    public int hashCode() {
        return hashNullSafe(start) ^ hashNullSafe(end) ^ hashNullSafe(level);
    }

    @Override
    public String toString() {
        return "[ " + start + " , " + end + " : " + (level == null ? "null" : level.getValue()) + " ]";
    }
}
