// Stand-in for DynamicGrid's DynamicGridUtils (org.askerov.dynamicgrid), which no registry serves.
package org.askerov.dynamicgrid;

import java.util.List;

public class DynamicGridUtils {

    private DynamicGridUtils() {
    }

    /** Moves the element at indexFrom to indexTo; the elements between shift by one. */
    @SuppressWarnings("unchecked")
    public static void reorder(List list, int indexFrom, int indexTo) {
        Object item = list.remove(indexFrom);
        list.add(indexTo, item);
    }
}
