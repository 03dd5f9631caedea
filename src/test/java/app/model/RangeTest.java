/*
 * Checks the equality, hashing and text form of Range and ItemList. A Range equals another only
 * when both ends, the level and the inversion flag match, and a null end makes it open. An
 * ItemList compares and hashes by its items and its order flag; lists built with 1 or with 7 as
 * the middle argument still compare equal.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.marker.Marker;
import app.marker.Zone;

public class RangeTest {

    @Test
    public void rangesCompareByEndsLevelAndInversion() {
        Range range = new Range(new Marker(1), new Marker(5), new Zone(2), false);
        assertEquals(range, new Range(new Marker(1), new Marker(5), new Zone(2), false));
        assertNotEquals(range, new Range(new Marker(1), new Marker(5), new Zone(2), true));
        assertNotEquals(range, new Range(new Marker(1), new Marker(6), new Zone(2), false));
        assertNotEquals(range, new Range(new Marker(1), new Marker(5), new Zone(3), false));
        // With inversion false, the text holds only start, end and level.
        assertEquals("[ 1 , 5 : 2 ]", range.toString());
    }

    @Test
    public void openRangesAndMissingLevelsAreHandled() {
        Range open = new Range(new Marker(1), null, null, false);
        assertTrue(open.isOpenEnd());
        // Only a null end makes a range open; a null level alone does not.
        assertFalse(new Range(new Marker(1), new Marker(2), null, false).isOpenEnd());
        assertEquals(open, new Range(new Marker(1), null, null, false));
        assertNotEquals(open, new Range(new Marker(1), new Marker(2), null, false));
        // Null ends and levels print as the word null instead of failing.
        assertEquals("[ 1 , null : null ]", open.toString());
    }

    @Test
    public void itemListsCompareByItemsAndOrderFlag() {
        List<Range> items = Arrays.asList(new Range(new Marker(1), new Marker(2), new Zone(1), false));
        ItemList sorted = new ItemList(items, 1, true);
        // The middle argument (1 here, 7 there) plays no part in equals or hashCode, so the two
        // stay consistent.
        assertEquals(sorted, new ItemList(items, 7, true));
        assertEquals(sorted.hashCode(), new ItemList(items, 7, true).hashCode());
        assertNotEquals(sorted, new ItemList(items, 1, false));
        assertTrue(sorted.sameItems(items));
        // Each range is printed inside its own brackets, and the whole list inside braces.
        assertEquals("{ [[ 1 , 2 : 1 ]] }", sorted.toString());
    }
}
