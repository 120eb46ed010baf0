// Stand-in for DynamicGrid's DynamicGridAdapterInterface (org.askerov.dynamicgrid), which no
// registry serves: what a DynamicGridView asks of its adapter while an item is dragged.
package org.askerov.dynamicgrid;

public interface DynamicGridAdapterInterface {

    /** Moves the item at originalPosition to newPosition. */
    void reorderItems(int originalPosition, int newPosition);

    int getColumnCount();

    /** Whether the item at position may be dragged or have another dropped in its place. */
    boolean canReorder(int position);
}
