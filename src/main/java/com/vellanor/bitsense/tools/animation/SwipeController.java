/*
 * Turns horizontal swipes on RecyclerView rows into SwipeControllerAction calls, with dragging
 * disabled. ItemTouchHelper consults getMovementFlags before a swipe, and that call records the
 * RecyclerView. onSwiped later uses it to have the adapter redraw the swiped row, and the redraw
 * is what puts the row back instead of leaving it dismissed.
 */
package com.vellanor.bitsense.tools.animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback: a row swiped to the left calls onLeftClicked, to the right
 * onRightClicked, and the row springs back into place. Attach it with
 * new ItemTouchHelper(controller).attachToRecyclerView(recyclerView).
 */
public class SwipeController extends ItemTouchHelper.SimpleCallback {

    private final SwipeControllerAction buttonsActions;
    private RecyclerView recyclerView;

    public SwipeController(SwipeControllerAction buttonsActions) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.buttonsActions = buttonsActions;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        this.recyclerView = recyclerView;
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Read before the redraw; it is NO_POSITION (-1) when the row is no longer bound to the
        // adapter.
        int position = viewHolder.getAdapterPosition();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
        // The redraw above happens even when no action runs, so a swipe on a stale row still
        // returns to place.
        if (buttonsActions == null || position == RecyclerView.NO_POSITION) return;
        if (direction == ItemTouchHelper.LEFT) {
            buttonsActions.onLeftClicked(position);
        } else {
            buttonsActions.onRightClicked(position);
        }
    }
}
