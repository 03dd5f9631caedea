package app.model;

import java.util.ArrayList;
import java.util.List;

final class ItemList {
    private final List<Range> items;
    private final int count;
    private final boolean sorted;

    ItemList(List<Range> items, int count, boolean sorted) {
        this.items = new ArrayList<>(items);
        this.count = count;
        this.sorted = sorted;
    }

    List<Range> getItems() {
        return items;
    }

    int getCount() {
        return count;
    }

    boolean sameItems(List<Range> other) {
        return this.items.equals(other);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ItemList)) {
            return false;
        }
        ItemList other = (ItemList) object;
        return this.items.equals(other.getItems()) && this.sorted == other.sorted;
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() ^ Boolean.hashCode(sorted);
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }
}
