/*
 * Shows a picker of mainnets in a bottom sheet and reports the chosen one back to the wallet
 * screen. The starting selection comes from the "current" argument and is handed to
 * MainnetSelectAdapter together with StrMethod.MAINNETS. Tapping a row overwrites current and
 * dismisses the sheet. onDestroyView then passes current to the fragment tagged "Wallet" through
 * IRefreshNetworkCallback. Because that report runs however the sheet closes, closing without a
 * tap reports the unchanged starting value.
 */
package com.vellanor.bitsense.activities.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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
import com.vellanor.bitsense.tools.adapter.MainnetSelectAdapter;
import com.vellanor.bitsense.tools.interfaces.IRefreshNetworkCallback;
import com.vellanor.bitsense.tools.listener.RecycleTouchListener;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.method.StrMethod;

public class BottomSheetSelectNetworkFragment extends BottomSheetDialogFragment {
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    MainnetSelectAdapter mainnetSelectAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Holds the value reported in onDestroyView. It is null if no arguments were given, the
     * starting "current" argument if no row was tapped, or the tapped MAINNETS entry.
     */
    String current;

    private Unbinder unbinder;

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom sheet theme. It must be set in onCreate, before the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_select_coin, container, false);
        // The bound fields are null until this call, so dialog_title can only be used after it.
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        dialog_title.setText(R.string.switch_mainnet);

        Bundle args = getArguments();
        // Without arguments the list gets no layout manager or adapter, so the sheet shows only
        // its title and current stays null.
        if (args != null) {
            current = args.getString("current");

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            mainnetSelectAdapter = new MainnetSelectAdapter(getActivity(), StrMethod.MAINNETS, current);
            recyclerView.setAdapter(mainnetSelectAdapter);

            recyclerView.addOnItemTouchListener(new RecycleTouchListener(getActivity(), recyclerView, new RecycleTouchListener.ClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // The tapped position indexes MAINNETS directly, so the adapter's rows must
                    // keep that array's order; tapping row 2 selects MAINNETS[2]. dismiss() then
                    // leads to onDestroyView, which reports the choice.
                    current = StrMethod.MAINNETS[position];
                    dismiss();
                }

                @Override
                public void onLongClick(View v, int position) {
                }
            }));

        }

        return view;
    }

    @OnClick(R.id.btnClose)
    void closeClick() {
        dismiss();
    }

    @OnTouch(R.id.bottom_sheet_send)
    public boolean onBottomSendLayoutTouch(View v, MotionEvent event) {
        // Hides the soft keyboard on any touch of the sheet layout. Returning false leaves the
        // touch unconsumed, so child views and later handlers still receive it.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By the time onActivityCreated runs, the dialog and its window decor exist, so the bottom
        // sheet's touch_outside view can be looked up.
        Dialog dialog = getDialog();

        View bottomSheet;

        // Tapping outside the sheet no longer dismisses it
        bottomSheet = dialog.getWindow().getDecorView().findViewById(R.id.touch_outside);
        bottomSheet.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((IRefreshNetworkCallback) ShowFragmentMethod.findFragment(getActivity(), "Wallet")).updateNetwork(current);
        unbinder.unbind();
    }
}
