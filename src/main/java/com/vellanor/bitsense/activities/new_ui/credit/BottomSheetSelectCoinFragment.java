/*
 * Shows a bottom sheet that lists the coin codes passed in its arguments and reports the chosen
 * code to its host when its view is destroyed. onCreateView reads the list, the current coin and
 * an isFirst flag, then builds the list. A tapped row only records the coin and dismisses the
 * sheet. onDestroyView then delivers isFirst and the coin, first to a fragment found under the tag
 * "Wallet" and, if that lookup or cast fails, to the hosting activity. Closing without a tap
 * reports the coin the sheet was opened with.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.adapter.CoinSelectAdapter;
import com.vellanor.bitsense.tools.interfaces.IRefreshCoinCallback;
import com.vellanor.bitsense.tools.listener.RecycleTouchListener;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;

import java.util.ArrayList;
import java.util.Objects;

public class BottomSheetSelectCoinFragment extends BottomSheetDialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    CoinSelectAdapter coinSelectAdapter;
    /**
     * Replaced by the argument list; the click listener's row positions index into this same list,
     * so it must match what the adapter was given.
     */
    ArrayList<String> arrCoin = new ArrayList<>();
    /**
     * Set from the currentCoin argument and overwritten only by a row tap; whatever it holds when
     * onDestroyView runs is what gets reported.
     */
    String selectCoin;
    /**
     * Passed back unchanged so the host knows which of its two coin slots the pick belongs to.
     */
    boolean isFirst;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_select_coin, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        // Without arguments no layout manager or adapter is set, so the list stays blank.
        if (arguments != null) {

            arrCoin = arguments.getStringArrayList("arrCoin");
            selectCoin = arguments.getString("currentCoin");
            isFirst = arguments.getBoolean("isFirst");

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            coinSelectAdapter = new CoinSelectAdapter(getActivity(), arrCoin, selectCoin);
            recyclerView.setAdapter(coinSelectAdapter);

            recyclerView.addOnItemTouchListener(new RecycleTouchListener(getActivity(), recyclerView, new RecycleTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Only records the pick; the host learns of it later from onDestroyView, which
                    // this dismiss leads to.
                    selectCoin = arrCoin.get(position);
                    dismiss();
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        }
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.bottom_sheet_send)
    public boolean onBottomSendLayoutTouch(View view, MotionEvent event) {
        //當有點其他位置時隱藏鍵盤
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs after the keyboard is hidden.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside);
        // Removing the click listener that the material bottom-sheet dialog sets on its outside
        // area means a tap on the dimmed background no longer dismisses the sheet.
        view.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Any exception here, such as no fragment tagged "Wallet" or one that does not implement
        // IRefreshCoinCallback, falls through to the activity, which must implement the interface
        // or the cast throws in turn.
        try {
            ((IRefreshCoinCallback) ShowFragmentMethod.findFragment(getActivity(), "Wallet")).callback(isFirst, selectCoin);
        } catch (Exception e) {
            ((IRefreshCoinCallback) Objects.requireNonNull(getActivity())).callback(isFirst, selectCoin);
        }

        // Runs after the callback, which reads only plain fields; unbinding clears the bound list
        // view and removes the listeners.
        unbinder.unbind();
    }

    @OnClick(R.id.btnClose)
    void closeClick() {
        dismiss();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
