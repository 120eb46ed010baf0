// Stand-in for DynamicGrid's DynamicGridView (org.askerov.dynamicgrid), which no registry serves: a
// GridView whose items can be reordered by a drag in edit mode. startEditMode(position) picks the
// item to drag; while the finger moves over another item that the adapter (a
// DynamicGridAdapterInterface) can reorder, it calls reorderItems(from, to) and goes on dragging
// the moved item; lifting the finger (or a cancel) ends edit mode and calls
// OnDropListener.onActionDrop(). There is no floating copy of the dragged view and no wobble
// animation (setWobbleInEditMode is only kept). While in edit mode touches do not click items.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    /** Told when a drag in edit mode ends. */
    public interface OnDropListener {
        void onActionDrop();
    }

    private OnDropListener onDropListener;
    private boolean wobbleInEditMode = true;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener listener) {
        this.onDropListener = listener;
    }

    public void setWobbleInEditMode(boolean wobbleInEditMode) {
        this.wobbleInEditMode = wobbleInEditMode;
    }

    /** Enters edit mode with the item at position as the one dragged, if it can be reordered. */
    public void startEditMode(int position) {
        editMode = true;
        dragPosition = canReorder(position) ? position : INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int over = pointToPosition((int) event.getX(), (int) event.getY());
                if (dragPosition != INVALID_POSITION && over != INVALID_POSITION
                        && over != dragPosition && canReorder(over)) {
                    ((DynamicGridAdapterInterface) getAdapter()).reorderItems(dragPosition, over);
                    dragPosition = over;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Edit mode ends on every lift here, whereas DynamicGridView stays in edit mode
                // until stopEditMode is called.
                editMode = false;
                dragPosition = INVALID_POSITION;
                if (onDropListener != null) {
                    onDropListener.onActionDrop();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canReorder(int position) {
        return getAdapter() instanceof DynamicGridAdapterInterface
                && position >= 0 && position < getAdapter().getCount()
                && ((DynamicGridAdapterInterface) getAdapter()).canReorder(position);
    }
}
