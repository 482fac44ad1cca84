package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

/**
 * Stand-in for the SegmentedControl library's select-request listener (the library is not served
 * by any registry). Asked before a segment becomes selected; returning true accepts the selection.
 */
public interface OnSegmentSelectRequestListener {
    boolean onSegmentSelectRequest(SegmentViewHolder prospectiveSelected);
}
