package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.widget.TextView;

/**
 * Stand-in for the SegmentedControl library's segment holder (the library is not served by any
 * registry): one segment's view and its column in the single row of segments.
 */
public class SegmentViewHolder {
    private final TextView view;
    private final int column;

    public SegmentViewHolder(TextView view, int column) {
        this.view = view;
        this.column = column;
    }

    public TextView getView() {
        return view;
    }

    public int getColumn() {
        return column;
    }
}
