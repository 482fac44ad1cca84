package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectRequestListener;

/**
 * Stand-in for the SegmentedControl library's view (the library is not served by any registry),
 * written from the app's calls: one row of text segments, of which one is selected. A tap or
 * setSelectedSegment asks the listener first; the segment is selected only when it agrees.
 * Segments come from addSegments or from the layout's android:entries (a string array).
 */
public class SegmentedControl extends LinearLayout {
    private static final int SELECTED_BACKGROUND = Color.parseColor("#A18560");
    private static final int NORMAL_BACKGROUND = Color.parseColor("#E0E0E0");
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int NORMAL_TEXT = Color.parseColor("#2B2118");

    private final List<SegmentViewHolder> segments = new ArrayList<>();
    private OnSegmentSelectRequestListener onSegmentSelectRequestListener;
    private int lastSelectedAbsolutePosition = -1;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            int entries = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
            if (entries != 0) {
                addSegments(Arrays.asList(context.getResources().getStringArray(entries)));
            }
        }
    }

    public void removeAllSegments() {
        removeAllViews();
        segments.clear();
        lastSelectedAbsolutePosition = -1;
    }

    public void addSegments(List<String> texts) {
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            final int column = segments.size();
            view.setOnClickListener(v -> setSelectedSegment(column));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            segments.add(new SegmentViewHolder(view, column));
            paint(column);
        }
    }

    public void setOnSegmentSelectRequestListener(OnSegmentSelectRequestListener listener) {
        onSegmentSelectRequestListener = listener;
    }

    /**
     * Selects the segment at this position if it exists and the listener (when set) agrees.
     */
    public void setSelectedSegment(int position) {
        if (position < 0 || position >= segments.size()) return;
        if (onSegmentSelectRequestListener != null
                && !onSegmentSelectRequestListener.onSegmentSelectRequest(segments.get(position))) {
            return;
        }
        int previous = lastSelectedAbsolutePosition;
        lastSelectedAbsolutePosition = position;
        if (previous >= 0) paint(previous);
        paint(position);
    }

    /**
     * The position of the selected segment, -1 while none is selected.
     */
    public int getLastSelectedAbsolutePosition() {
        return lastSelectedAbsolutePosition;
    }

    private void paint(int position) {
        TextView view = segments.get(position).getView();
        boolean selected = position == lastSelectedAbsolutePosition;
        view.setSelected(selected);
        view.setBackgroundColor(selected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
        view.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
    }
}
