/*
 * Shows one coin balance taken from the "balance" argument. It colours the title and status bar
 * with the coin colour and sums the phase amounts into a total. It splits the phases into private
 * rounds and all others, one list per ViewPager page, and keeps the pages and the two radio
 * buttons in step both ways. The send button fetches the coin's fees, retrying on failure, and
 * then opens MyWalletDetailFragment with the balance and fees. initBottomLayout must run before
 * the arguments are read, because it creates the page views and lists that step fills.
 */
package com.vellanor.bitsense.activities.wallet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.MainFragment;
import com.vellanor.bitsense.tools.adapter.PhaseAdapter;
import com.vellanor.bitsense.tools.interfaces.FeeCallBackInterface;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.FeeModel;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HGoldMainV2Fragment extends Fragment {
    @BindView(R.id.tvUserCanTransactionAmount)
    AutoResizeTextView mTxtCryptoAmount;
    @BindView(R.id.tvCoin)
    AutoResizeTextView currency_name;
    @BindView(R.id.tv_total_fonds)
    AutoResizeTextView tv_total_fonds;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbPrivate)
    RadioButton rbPrivate;
    @BindView(R.id.rbOther)
    RadioButton rbOther;
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;

    /**
     * Page roots in pager order: index 0 is the private list and index 1 is the other list. The
     * radio button handlers and GuidePageChangeListener use the same numbering.
     */
    private ArrayList<View> pageview;
    private View privateView;
    private View otherView;
    Unbinder unbinder;
    PrefManager prefManager;

    /**
     * Set only when the "balance" argument is present. openWalletDetail uses it without a check.
     */
    private CryptoCurrencies balance;

    RecyclerView privateRecycleView;
    SwipeRefreshLayout privateSwipeRefreshLayout;
    LinearLayout private_layout_no_history;

    RecyclerView otherRecycleView;
    SwipeRefreshLayout otherSwipeRefreshLayout;
    LinearLayout other_layout_no_history;

    int fail_count=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_h_gold_main_v2, container, false);
        unbinder = ButterKnife.bind(this, view);

        prefManager = new PrefManager(getActivity());

        // Creates privateRecycleView, otherRecycleView and their placeholders, which the argument
        // block below uses straight away.
        initBottomLayout();

        // Without a balance the bound layout shows with its default text and the pager gets no
        // adapter.
        if (getArguments() != null && getArguments().getSerializable("balance") != null) {

            balance = (CryptoCurrencies) getArguments().getSerializable("balance");
            mTxtCryptoAmount.setText(balance.getCurrencyAmount());

            // The coin colour is parsed with Color.parseColor, so it must be a format that method
            // accepts, such as "#RRGGBB".
            ActivityUtils.setStatusBarGradiant(((AppCompatActivity) getActivity()), new ColorDrawable(Color.parseColor(balance.getCoinInfo().getColor())));
            titleLayout.setBackground(new ColorDrawable(Color.parseColor(balance.getCoinInfo().getColor())));

            if (balance.getPhase() != null) {
                // Adds up every phase amount; for example, amounts 100.0 and 250.5 give 350.5,
                // formatted by displayAmount. Without a phase object the total view keeps its
                // layout text.
                double total = 0;
                for (int i = 0; i < balance.getPhase().getPhaseDataList().size(); i++) {
                    total = total + balance.getPhase().getPhaseDataList().get(i).getAmount();
                }

                tv_total_fonds.setText(balance.getCoinInfo().displayAmount(total));
            }

            List<PhaseData> list_private = new ArrayList<>();
            List<PhaseData> list_other = new ArrayList<>();

            // Split phases into the private rounds and everything else
            if(balance.getPhase() != null && balance.getPhase().getPhaseDataList().size()>0) {
                // Matching uses equals, so it is exact and case-sensitive. "SEED" goes to the
                // private list, while "seed" or "PUBLIC" goes to the other list.
                List<String> private_list = Arrays.asList("SEED", "ANGEL", "PRIVATE1", "PRIVATE2");

                for (PhaseData single : balance.getPhase().getPhaseDataList()) {
                    if (private_list.contains(single.getName())) {
                        list_private.add(single);
                    } else
                        list_other.add(single);
                }
            }

            // An empty list shows the no-history placeholder. INVISIBLE rather than GONE keeps the
            // placeholder's space in the layout.
            if(private_layout_no_history!=null)
                private_layout_no_history.setVisibility(list_private.size()>0?View.INVISIBLE:View.VISIBLE);
            if(other_layout_no_history!=null)
                other_layout_no_history.setVisibility(list_other.size()>0?View.INVISIBLE:View.VISIBLE);

            privateRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Each adapter also gets the whole balance along with its own phase sublist.
            PhaseAdapter privateAdapter = new PhaseAdapter(list_private, getActivity(), balance);
            privateRecycleView.setAdapter(privateAdapter);

            otherRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            PhaseAdapter otherAdapter = new PhaseAdapter(list_other, getActivity(), balance);
            otherRecycleView.setAdapter(otherAdapter);

            pageview = new ArrayList<View>();
            pageview.add(privateView);
            pageview.add(otherView);
            viewPager.setAdapter(new MyPageAdapter(pageview));
            // Swiping updates the radio buttons through this listener, and onRadioButtonClicked
            // moves the pager the other way.
            viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        }
        return view;
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick(View view){
        openWalletDetail();
    }

    private void openWalletDetail() {
        // The progress indicator stays up across retries and is hidden only on success or after
        // the final failure.
        KProgressHUDInstance.show(getActivity());
        balance.getCoinInfo().getCoinFeeByCoin(prefManager.getUserToken(), new FeeCallBackInterface() {
            @Override
            public void callback(List<FeeModel> arr_fee, int max_gasLimit) {
                KProgressHUDInstance.hide();
                fail_count=0;
                // Passes the balance, its coin info, phase data, wallet address, the fee list and
                // the maximum gas limit to the detail screen under these keys.
                Bundle args = new Bundle();
                args.putSerializable("balance", balance);
                args.putSerializable("coin_info", balance.getCoinInfo());
                args.putSerializable("phase_data", balance.getPhaseData());
                args.putString("walletAddress", balance.getWalletAddress());
                args.putSerializable("arr_fee",(Serializable) arr_fee);
                args.putInt("gasLimit",max_gasLimit);
                // The detail screen is shown under the "Wallet" tag, the same tag the network
                // picker looks up when it reports a selection.
                ShowFragmentMethod.showFragment_pop(getActivity(), args, new MyWalletDetailFragment(), R.id.mainLayout, "Wallet");

            }

            @Override
            public void failed() {
                // fail_count is a field, so it counts across the recursive calls. Failures 1 and 2
                // trigger another request. Failure 3 stops, resets the count to 0 and shows the
                // message, so at most three requests are made per failed run. A success resets
                // it too.
                fail_count++;

                // Retry up to three times before giving up
                if(fail_count<3)
                {
                    openWalletDetail();
                }
                else
                {
                    KProgressHUDInstance.hide();
                    fail_count=0;
                    DialogMethod.showMessageOK(getActivity(),"please try again later.",null);
                }

            }
        });

    }

    @OnClick({R.id.rbPrivate, R.id.rbOther})
    public void onRadioButtonClicked(RadioButton radioButton) {
        // The click handler runs after the button has taken its new checked state, so a checked
        // button moves the pager. Tapping the current page's button sets the same item again.
        boolean isSelected = radioButton.isChecked();

        switch (radioButton.getId()) {
            case R.id.rbPrivate: {
                if (isSelected) {
                    viewPager.setCurrentItem(0);
                }
            }
            break;
            case R.id.rbOther: {
                if (isSelected) {
                    viewPager.setCurrentItem(1);
                }
            }
            break;
            default:
                break;
        }
    }

    private void initBottomLayout() {
        // The same layout is inflated twice, giving two separate view trees. No parent is passed
        // because MyPageAdapter adds each page to the pager itself.
        privateView = getLayoutInflater().inflate(R.layout.viewpage_wallet_history, null);
        privateRecycleView = privateView.findViewById(R.id.historytransctionlayout);
        private_layout_no_history = privateView.findViewById(R.id.layout_no_history);
        privateSwipeRefreshLayout = privateView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off on both pages; nothing in this fragment reloads the lists.
        privateSwipeRefreshLayout.setEnabled(false);

        otherView = getLayoutInflater().inflate(R.layout.viewpage_wallet_history, null);
        otherRecycleView = otherView.findViewById(R.id.historytransctionlayout);
        other_layout_no_history = otherView.findViewById(R.id.layout_no_history);
        otherSwipeRefreshLayout = otherView.findViewById(R.id.swipeRefreshLayout);
        otherSwipeRefreshLayout.setEnabled(false);
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        // With an empty back stack there is nothing to pop, so MainFragment replaces this screen
        // under the "Wallet" tag instead.
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount()!=0)
            requireActivity().getSupportFragmentManager().popBackStack();
        else
            ShowFragmentMethod.showFragment(getActivity(),new MainFragment(),R.id.mainLayout,"Wallet");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Serves pre-built views instead of creating them. instantiateItem adds the stored view and
     * returns that same view as the page key, which is why isViewFromObject can compare by
     * identity.
     */
    class MyPageAdapter extends PagerAdapter {
        private ArrayList<View> pageview1;

        public MyPageAdapter(ArrayList<View> pageview) {
            pageview1 = pageview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view, not a copy, so the same view can be added again when the
            // page returns.
            if (pageview1.get(position) != null) {
                container.removeView(pageview1.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageview1.get(position));
            return pageview1.get(position);
        }

        @Override
        public int getCount() {
            return pageview1.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }

    /**
     * Keeps a reference to the fragment so it can reach the radio buttons. Only onPageSelected
     * does anything, and positions other than 0 and 1 are ignored.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        HGoldMainV2Fragment fragment;

        public GuidePageChangeListener(HGoldMainV2Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // setChecked does not fire the click listener, so this cannot loop back into
                    // onRadioButtonClicked.
                    fragment.rbPrivate.setChecked(true);
                    break;
                case 1:
                    fragment.rbOther.setChecked(true);
                    break;
            }
        }
    }
}
