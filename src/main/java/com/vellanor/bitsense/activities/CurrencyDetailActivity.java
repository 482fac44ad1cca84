/*
 * Shows one coin's balance and transaction history for the signed-in user, launched with a
 * CoinInfo and a wallet address in its intent. onCreate colours the screen from the coin and calls
 * refresh(), which fetches the user over Retrofit, turns the coin's raw integer amount into a
 * crypto and a USD figure, and then chains refreshHistory() to fill the RecyclerView. The send and
 * receive buttons open bottom sheets built from the fields that refresh() updates. For SOX those
 * two buttons are hidden in favour of one that requests an OTP, verifies it in a dialog when
 * needed, and then calls sendGame. A failed fetch offers a retry that restarts the activity with
 * its own intent.
 */
package com.vellanor.bitsense.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.fragments.BottomSheetReceiveFragment;
import com.vellanor.bitsense.fragments.BottomSheetSendFragment;
import com.vellanor.bitsense.tools.adapter.HistoryListAdapter;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.listener.RecycleTouchListener;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.BillModel;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.HistoryResponse;
import com.vellanor.bitsense.tools.models.HistoryTransaction;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.SendGameResponse;
import com.vellanor.bitsense.tools.models.UserModel;
import com.vellanor.bitsense.tools.models.UserResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * refresh() serves as the IRefreshCallback entry; the same method runs at startup and again after
 * a send-game result dialog is confirmed.
 */
public class CurrencyDetailActivity
		extends BaseActivity implements InternetManager.ConnectionReceiverListener, IRefreshCallback {

	@BindView(R.id.part1)
	ConstraintLayout titleLayout;

	@BindView(R.id.btn_send)
	Button btn_send;

	@BindView(R.id.btn_receieve)
	Button btn_receieve;

	@BindView(R.id.btn_sox_sendGame)
	Button btn_sox_sendGame;

	@BindView(R.id.currency_name)
	TextView currency_name;

	@BindView(R.id.txt_crypto_amount)
	TextView mTxtCryptoAmount;

	@BindView(R.id.txt_money_amout)
	TextView mTxtMoneyAmount;

	@BindView(R.id.fabMsg)
	FloatingActionButton fabMsg;

	@BindView(R.id.historytransctionlayout)
	RecyclerView mRecycleView;

	/**
	 * Rebuilt from scratch on every successful history response; the row-click listener indexes
	 * into it by adapter position.
	 */
	private List<HistoryTransaction> mHistoryList;

	@BindView(R.id.progressBar)
	ProgressBar mProgressBar;

	@BindView(R.id.txt_no_history)
	TextView mTxtNoHistory;

	@BindView(R.id.tap_to_refresh)
	ImageButton mTaptoRefresh;

	PrefManager prefManager;
	CoinInfo coinInfo;
	private String walletAddress;
	private String mCoinType ;
	String currName;
	private Handler mHandler;
	/**
	 * Prints up to nine fractional digits and drops trailing zeros, so 1.25 prints as "1.25" and
	 * 2.0 prints as "2".
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("#.#########");
	private HistoryResponse historyResponse;
	private HistoryListAdapter mAdapter;
	
	private double crypto_amount;

	/**
	 * The history "action" field is compared against these four strings with contentEquals; any
	 * other value gets the error icon and no counterparty text.
	 */
	private final String REDEEM = "LogAction.REDEEM";
	private final String SOX_EXCHANGE = "LogAction.SOX_EXCHANGE";
	private final String RECEIVE = "LogAction.RECEIVE";
	private final String SEND = "LogAction.SEND";

	/**
	 * Raw units per whole coin. It starts at 100000000 and is replaced by the coin's denominator
	 * once the user loads; for example, an amount of 150000000 divided by 100000000 gives 1.5.
	 */
	private long MONEYRATE = 100000000;
	/**
	 * A fixed multiplier for the USD line, whatever the coin: 1.5 * 6705 = 10057.5, which the int
	 * cast in refresh() truncates to 10057.
	 */
	private final int BTC2USDRATE = 6705;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_currency_detail);
		ButterKnife.bind(this);
		prefManager = new PrefManager(this);

		// Without a coin_info extra none of this runs, so mCoinType and currName stay null and the
		// title keeps its layout colour.
		if (getIntent() != null && getIntent().getSerializableExtra("coin_info") != null) {
			coinInfo = (CoinInfo) getIntent().getSerializableExtra("coin_info");
			ActivityUtils.setStatusBarGradiant(this, new ColorDrawable(Color.parseColor(coinInfo.getColor())));
			titleLayout.setBackground(new ColorDrawable(Color.parseColor(coinInfo.getColor())));
			fabMsg.getBackground().setColorFilter(Color.parseColor(coinInfo.getColor()), PorterDuff.Mode.SRC_ATOP);
			mCoinType = coinInfo.getSymbol();

			// SOX has no plain send or receive; its only action is the send-game button, which
			// goes through checkVerified().
			if(mCoinType.equals("SOX")){
				btn_receieve.setVisibility(View.GONE);
				btn_send.setVisibility(View.GONE);
				btn_sox_sendGame.setVisibility(View.VISIBLE);
			}

			currName = coinInfo.getName();
			currency_name.setText(currName);

			// The address is kept only when it is non-empty; otherwise walletAddress stays null
			// and the receive sheet gets null.
			if (!getIntent().getStringExtra("walletAddress").isEmpty()) {
				this.walletAddress = getIntent().getStringExtra("walletAddress");
			}
		}

		// The connectivity check runs once up front, so an offline launch shows the blocking
		// dialog at once; refresh() below still runs.
		onConnectionChanged(InternetManager.getInstance().isConnected(this));

		// The handler is created before refresh() is enqueued, so it is set by the time a history
		// response posts work to it.
		mHandler = new Handler(Looper.getMainLooper());

		refresh();

		mRecycleView.addOnItemTouchListener(new RecycleTouchListener(getApplicationContext(), mRecycleView,
				new RecycleTouchListener.ClickListener() {
					
					@Override
					public void onClick(View view, final int position) {
						// Rows whose transaction hash is null ignore taps.
						if(mHistoryList.get(position).getTransaction() != null){
							// ETH and ERC-20 coins use the ERC-20 search prefix and every other
							// coin uses the Bitcoin one; the hash is appended and passed to
							// WebViewActivity under "html".
							String prefixOfURL = (mCoinType.equals("ETH") || coinInfo.isErc_20()) ?
									StrMethod.ERC20_SEARCH : StrMethod.BITCOIN_SEARCH;

							String html = prefixOfURL
									+ mHistoryList.get(position).getTransaction();

							Intent intent = new Intent(CurrencyDetailActivity.this, WebViewActivity.class);
							intent.putExtra("html", html);
							startActivity(intent);
						}
					}

					@Override
					public void onLongClick(View view, int position) {

					}

				}));
	}

	@OnClick(R.id.btn_close)
	void closeClick() {
		// MainBottomActivity is started explicitly before finishing, so closing always lands there
		// whatever the back stack holds.
		startActivity(new Intent(CurrencyDetailActivity.this, MainBottomActivity.class));
		finish();
	}

	/**
	 * The sheet receives the symbol, the denominator and the balance as they stand; before the
	 * user loads, these are the intent symbol, 100000000 and 0.0.
	 */
	@OnClick(R.id.btn_send)
	public void onBtnSendClick(View view) {
		BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetSendFragment();

		Bundle args = new Bundle();
		args.putString("coin_type", this.mCoinType);
		args.putLong("MONEYRATE",this.MONEYRATE);
		args.putDouble("crypto_amount", crypto_amount);
		bottomSheetDialogFragment.setArguments(args);


		bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
	}

	@OnClick(R.id.btn_receieve)
	public void onBtnReceiveClick(View view) {
		// Here we construct data to pass along
		Bundle args = new Bundle();
		args.putString("walletAddress", walletAddress);
		BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetReceiveFragment();
		bottomSheetDialogFragment.setArguments(args);
		// Show the receive bottom sheet
		bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
	}

	@OnClick(R.id.btn_sox_sendGame)
	void soxSendGameClick() {
		// The OTP dialog appears only if the server sends a code; an "already exists" error skips
		// straight to sendGame.
		checkVerified();
	}

	@Override
	public void onConnectionChanged(boolean isConnected) {
		// Only a loss of connection is handled; a reconnect does nothing, so any request that
		// failed meanwhile still needs the tap-to-refresh.
		if (!isConnected) {
			AlertDialog.Builder builder = new AlertDialog.Builder(CurrencyDetailActivity.this);
			builder.setTitle(getString(R.string.error));
			builder.setIcon(R.mipmap.ic_launcher);
			builder.setMessage(getString(R.string.no_internet_connection));
			AlertDialog alertDialog = builder.create();
			// The only way out of the dialog is confirming it, which sends the user to the home
			// screen and finishes this activity.
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
							homeIntent.addCategory(Intent.CATEGORY_HOME);
							homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(homeIntent);
							finish();
						}
					});
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 500);

		// The receiver is registered here and unregistered in onPause, so connection changes are
		// delivered only while the screen is in the foreground.
		InternetManager.registerConnectionReceiver(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		InternetManager.unregisterConnectionReceiver(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The fade is applied both on entry and in finish(), so opening and closing use the same
		// animation.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@OnClick(R.id.fabMsg)
	void msgClick() {

	}

	@Override
	public void onBackPressed() {
		// Back behaves the same as the close button and always lands on MainBottomActivity.
		startActivity(new Intent(CurrencyDetailActivity.this, MainBottomActivity.class));

		finish();
	}

	@Override
	public void refresh() {
		// With no stored token, no request is made; the screen shows zero amounts and the
		// empty-history text instead.
		if (!prefManager.getUserToken().isEmpty()) {
			mProgressBar.setVisibility(View.VISIBLE);
			RetrofitInstance.getRetrofitInstance().create(APIService.class)
					.getUser("Token " + prefManager.getUserToken()).enqueue(new Callback<UserResponse>() {
						@Override
						public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
							UserResponse user = response.body();
							// An error status (e.g. an expired token) has no body; it ends as a
							// failed request does.
							if (user == null) {
								onFailure(call, null);
								return;
							}

							// This finds the user's balance entry for currName. Its symbol and
							// denominator then override the intent values, so the history query
							// and the sheets use the server's values.
							UserModel userModel = StrMethod.findUserModel(user.getBalance(), currName);

							prefManager.setUserName(user.getUsername());
							prefManager.setUserMail(user.getEmail());
							mCoinType = userModel.getCoinInfo().getSymbol();
							MONEYRATE = userModel.getCoinInfo().getDenominator();
							// For example, an amount of 250000000 with denominator 100000000 gives
							// 2.5, and (int)(2.5 * 6705) gives 16762.
							crypto_amount = ((double) userModel.getAmount() / MONEYRATE);
							int moneyAmount = (int) ((crypto_amount) * BTC2USDRATE);
							mTxtCryptoAmount.setText(decimalFormat.format(crypto_amount) + " " + mCoinType);
							mTxtMoneyAmount.setText(Integer.toString(moneyAmount) + " USD");
							// History is chained after the user load so that it reads the updated
							// mCoinType and MONEYRATE.
							refreshHistory();
						}

						@Override
						public void onFailure(Call<UserResponse> call, Throwable t) {
							offerRetry();
						}
					});
		} else {
			mRecycleView.getRecycledViewPool().clear();
			mTxtMoneyAmount.setText("0 USD");
			mTxtCryptoAmount.setText("0 " + mCoinType);
			mTxtNoHistory.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the history for mCoinType with a null third argument. A success builds the list on
	 * the main thread, a non-success status offers a restart, and a network failure goes to
	 * offerRetry().
	 */
	private void refreshHistory() {
		RetrofitInstance.getRetrofitInstance().create(APIService.class)
				.getCoinHistory("Token " + prefManager.getUserToken(), mCoinType, null)
				.enqueue(new Callback<HistoryResponse>() {

					@Override
					public void onResponse(Call<HistoryResponse> call, final Response<HistoryResponse> response) {
						if (response.isSuccessful()) {
							historyResponse = response.body();
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// Each response replaces the layout manager, the list and the
									// adapter entirely instead of updating them.
									mRecycleView.setLayoutManager(new LinearLayoutManager(CurrencyDetailActivity.this));
									mHistoryList = new ArrayList<>();

									for (int i = 0; i < historyResponse.getHistory().size(); i++) {
										int icon;
										// History amounts use the same denominator as the balance,
										// so the two stay in the same units.
										double amount = ((double) historyResponse.getHistory().get(i).getAmount() / MONEYRATE);
										// createdAt is expected in a "YYYY-MM-DD..." shape: the
										// second piece gives the month and the first two
										// characters of the third give the day, so
										// "YYYY-MM-DDThh:mm" becomes "MM/DD".
										String[] date = historyResponse.getHistory().get(i).getCreatedAt().split("-");
										String month = date[1];
										String day = date[2].substring(0, 2);
										String otherside = "";
										String actionListName = "";
										String action = historyResponse.getHistory().get(i).getAction();
										// For send and receive, an external transfer shows the
										// external label plus from_address, and an internal one
										// shows the first balance address of the target user. A
										// redeem shows its bill serial, and every other action
										// shows an empty string.
										if (action.contentEquals(SEND) || action.contentEquals(RECEIVE)) {
											if (historyResponse.getHistory().get(i).isIs_external()) {
												otherside = CurrencyDetailActivity.this.getString(R.string.external)
														+ ":" + historyResponse.getHistory().get(i).getFrom_address();
											} else {
												otherside = historyResponse.getHistory().get(i).getTargetUser()
														.getBalance().get(0).getAddress();
											}
										} else if (action.contentEquals(REDEEM)) {
											otherside = historyResponse.getHistory().get(i).getBill().getSerialNo();
										}

										actionListName = decimalFormat.format(amount) + " "
												+ mCoinType;
										// Sends and SOX exchanges get the up icon and a minus
										// sign, so 0.25 SOX sent reads "-0.25 SOX"; receives are
										// shown unsigned.
										if (action.contentEquals(REDEEM)) {
											icon = R.drawable.ic_redeem;
										} else if (action.contentEquals(SEND) || action.contentEquals(SOX_EXCHANGE)) {
											icon = R.drawable.ic_up;
											actionListName = "-" + actionListName;
										} else if (action.contentEquals(RECEIVE)) {
											icon = R.drawable.ic_down;
										} else {
											icon = R.drawable.ic_error;
										}

										mHistoryList.add(new HistoryTransaction(action, icon, otherside, actionListName,
												month + "/" + day, historyResponse.getHistory().get(i).getTransaction(), mCoinType));
									}
									mAdapter = new HistoryListAdapter(mHistoryList, CurrencyDetailActivity.this);

									mRecycleView.setAdapter(mAdapter);
									mProgressBar.setVisibility(View.GONE);
								}
							});

						} else {
							// A non-success status still offers the restart-style retry, but with
							// a fixed toast text instead of the request-failed string.
							mProgressBar.setVisibility(View.GONE);
							Toast.makeText(getApplicationContext(), "Please Refresh", Toast.LENGTH_SHORT).show();

							mTaptoRefresh.setVisibility(View.VISIBLE);
							mTaptoRefresh.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(getIntent());
									finish();
								}
							});
						}
					}

					@Override
					public void onFailure(Call<HistoryResponse> call, Throwable t) {
						offerRetry();
					}
				});
	}

	/** A failed request stops the progress, says so and offers the retry, which restarts the screen. */
	private void offerRetry() {
		mProgressBar.setVisibility(View.GONE);
		Toast.makeText(getApplicationContext(), getString(R.string.error_request_failed), Toast.LENGTH_SHORT).show();
		mTaptoRefresh.setVisibility(View.VISIBLE);
		mTaptoRefresh.setOnClickListener(v -> {
			startActivity(getIntent());
			finish();
		});
	}

	/**
	 * Asks the server to send an OTP to the stored phone. On success it opens the verification
	 * dialog. If the error body carries "user_already_exsits", it calls sendGame directly; any
	 * other error name is looked up as a string resource and shown. Parse and IO failures are only
	 * logged.
	 */
	public void checkVerified() {
		JsonObject requestBody = new JsonObject();
		requestBody.addProperty("phone", prefManager.getUserPhone());

		RetrofitInstance.getRetrofitInstance().create(APIService.class)
				.getOtp("Token " + prefManager.getUserToken(), requestBody).enqueue(new Callback<MyResponse>() {
					@Override
					public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
						if (response.isSuccessful()) {
							showVerifiedDialog(CurrencyDetailActivity.this);
						} else {
							try {
								// A missing error body throws NullPointerException, which is
								// caught below, so nothing is shown.
								JSONObject errorJson = new JSONObject(response.errorBody().string());

								if (errorJson.getString("error").equals("user_already_exsits")) {
									sendGame();
								} else {
									showMessageOK(StrMethod.getStringResourceByNameUnknow(CurrencyDetailActivity.this,
											errorJson.getString("error")));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onFailure(Call<MyResponse> call, Throwable t) {
						showMessageOK(getString(R.string.no_internet_connection));
					}
				});
	}

	/**
	 * Posts an empty JSON body with the user token; the progress bar stays visible until either
	 * callback runs.
	 */
	private void sendGame() {
		mProgressBar.setVisibility(View.VISIBLE);
		JsonObject requestBody = new JsonObject();

		RetrofitInstance.getRetrofitInstance().create(APIService.class)
				.sendGame_Sox("Token " + prefManager.getUserToken(), requestBody)
				.enqueue(new Callback<SendGameResponse>() {
					@Override
					public void onResponse(Call<SendGameResponse> call, final Response<SendGameResponse> response) {
						SendGameResponse sendGameResponse = response.body();
						if (sendGameResponse != null) {
							if (sendGameResponse.isSuccess()) {
								// The message opens with the exchanged-amount line only when the
								// amount is above zero. Each failed bill's serial then follows on
								// its own line, ended by the try-again text.
								StringBuilder message = new StringBuilder(
										sendGameResponse.getExchanged_amount() > 0 ?
												"已傳送" + sendGameResponse.getExchanged_amount() + " " + mCoinType + "\n" : "");

								if (sendGameResponse.getFailed_bills().size() > 0) {
									message.append("傳送失敗：\n");
									for (BillModel bill : sendGameResponse.getFailed_bills()) {
										message.append(bill.getSerialNo() + "\n");
									}
									message.append(getResources().getString(R.string.try_again_later));
								}

								// With nothing exchanged and no failures, no dialog appears.
								// Otherwise, confirming the dialog calls refresh() to reload the
								// balance and history.
								if(!message.toString().equals("")) {
									DialogMethod.showMessageOKCustom(CurrencyDetailActivity.this, message.toString(), (dialog, which) -> refresh());
								}
							} else {
								showMessageOK(sendGameResponse.getError());
							}
						}
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(Call<SendGameResponse> call, Throwable t) {
						mProgressBar.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Disables the button for 60 seconds, updating its label each second, then restores the plain
	 * label and enables it. It runs when the dialog opens and again after each successful resend.
	 */
	private void setCountDownTimer(Button btn) {
		btn.setEnabled(false);
		CountDownTimer countDownTimer = new CountDownTimer((60 * 1000), 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btn.setText(getResources().getString(R.string.btn_resend_verified) + "("
						+ new SimpleDateFormat("s").format(millisUntilFinished) + "s)");
			}

			@Override
			public void onFinish() {
				btn.setText(getResources().getString(R.string.btn_resend_verified));
				btn.setEnabled(true);
			}
		}.start();
	}

	/**
	 * Builds the custom OTP dialog. The resend timer starts at once because checkVerified() has
	 * just sent a code; btnNext resends the code and btnVerified submits the entered code.
	 */
	private void showVerifiedDialog(final Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View dialogView = inflater.inflate(R.layout.dialog_verified_sox, null);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		ImageButton btnClose = dialogView.findViewById(R.id.btn_close);
		final EditText etVerifiedNumber = dialogView.findViewById(R.id.etVerifiedNumber);
		final Button btnNext = dialogView.findViewById(R.id.btnNext);
		Button btnVerified = dialogView.findViewById(R.id.btnVerified);
		final ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);

		alertDialog.setView(dialogView);
		final AlertDialog alert = alertDialog.create();
		// The window is only available after create(); making it transparent lets the custom
		// layout's own background show.
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCountDownTimer(btnNext);

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);

				JsonObject requestBody = new JsonObject();
				requestBody.addProperty("phone", prefManager.getUserPhone());

				RetrofitInstance.getRetrofitInstance().create(APIService.class)
						.getOtp("Token " + prefManager.getUserToken(), requestBody)
						.enqueue(new Callback<MyResponse>() {
							@Override
							public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
								MyResponse otpResponse = response.body();
								progressBar.setVisibility(View.GONE);
								// A null body means an error status, so the error body is parsed
								// instead. A body with success false shows nothing and does not
								// restart the timer.
								if (otpResponse != null) {
									if (otpResponse.isSuccess()) {
										setCountDownTimer(btnNext);
										showMessageOK(getResources().getString(R.string.already_send_vertified));
									}
								} else {
									try {
										JSONObject errorJson = new JSONObject(response.errorBody().string());

										showMessageOK(StrMethod.getStringResourceByNameUnknow(CurrencyDetailActivity.this,
												errorJson.getString("error")));
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (NullPointerException e) {

									}
								}
							}

							@Override
							public void onFailure(Call<MyResponse> call, Throwable t) {
								progressBar.setVisibility(View.GONE);
							}
						});
			}
		});

		btnVerified.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code is ignored without a request.
				if (etVerifiedNumber.getText().toString().isEmpty()) {
					return;
				}

				progressBar.setVisibility(View.VISIBLE);

				JsonObject requestBody = new JsonObject();
				requestBody.addProperty("phone", prefManager.getUserPhone());
				requestBody.addProperty("code", etVerifiedNumber.getText().toString());

				RetrofitInstance.getRetrofitInstance().create(APIService.class)
						.checkOtp("Token " + prefManager.getUserToken(), requestBody)
						.enqueue(new Callback<MyResponse>() {
							@Override
							public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
								MyResponse otpResponse = response.body();
								progressBar.setVisibility(View.GONE);
								if (otpResponse != null) {
									if (otpResponse.isSuccess()) {
										// sendGame runs on the activity, so dismissing the dialog
										// right after does not cancel it.
										sendGame();
										alert.dismiss();
									}
								} else {
									try {
										JSONObject errorJson = new JSONObject(response.errorBody().string());

										showMessageOK(StrMethod.getStringResourceByNameUnknow(CurrencyDetailActivity.this,
												errorJson.getString("error")));
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (NullPointerException e) {

									}
								}
							}

							@Override
							public void onFailure(Call<MyResponse> call, Throwable t) {
								progressBar.setVisibility(View.GONE);
							}
						});
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});

		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * The message is set as the dialog title, and the confirm button has no listener, so it only
	 * closes the dialog.
	 */
	private void showMessageOK(String message) {
		new AlertDialog.Builder(this).setTitle(message)
				.setPositiveButton(getResources().getString(R.string.confirm), null).create().show();
	}
}
