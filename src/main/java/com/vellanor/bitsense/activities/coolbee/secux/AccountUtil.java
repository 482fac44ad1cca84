/*
 * Flattens the account held by the Setting singleton into a list with one CoinTokenAccount per
 * token balance entry of each coin account. For example, two coin accounts with one and two tokens
 * give three entries. A coin account with an empty balance map adds nothing.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import com.secuxtech.paymentkit.SecuXCoinAccount;
import com.secuxtech.paymentkit.SecuXCoinTokenBalance;
import com.vellanor.bitsense.R;

import java.util.ArrayList;
import java.util.Map;

public class AccountUtil {

    public static ArrayList<CoinTokenAccount> getCoinTokenAccounts() {

        ArrayList<CoinTokenAccount> coinTokenAccounts = new ArrayList<>();

        for (int i = 0; i < Setting.getInstance().mAccount.mCoinAccountArr.size(); ++i) {
            SecuXCoinAccount coinAccount = Setting.getInstance().mAccount.mCoinAccountArr.get(i);
            // Token order within a coin follows the balance map's own iteration order.
            for (Map.Entry<String, SecuXCoinTokenBalance> entry: coinAccount.mTokenBalanceMap.entrySet()) {

                String tokenName = entry.getKey();

                coinTokenAccounts.add(new CoinTokenAccount(coinAccount, tokenName));
            }
        }

        return coinTokenAccounts;
    }

    public static int getCoinLogo(String coinName) {
        return R.drawable.celo;
    }
}
