/*
 * Serializable holder for one coin entry: coin, display name, an int symbol, text amount, numeric
 * crypto_amount, CoinInfo, wallet address, PhaseData, an optional Phase and a UserModel fee
 * balance. Fields are public and are also reachable through getters and setters.
 * getRedeemBeeHGOLDAmount is the only computed value, adding a matching phase entry's amount to
 * crypto_amount.
 */
package com.vellanor.bitsense.tools.models;

import java.io.Serializable;

public class CryptoCurrencies implements Serializable {
    public String coin;
    public String currencyName;
    public int currencySymbol;
    public String currencyAmount;
    public double crypto_amount;
    public CoinInfo coinInfo;
    public String walletAddress;
    public PhaseData phaseData;
    public Phase phase;
    public UserModel fee_balance;

    /**
     * Leaves phase null, so getRedeemBeeHGOLDAmount returns crypto_amount unchanged for objects
     * built this way.
     */
    public CryptoCurrencies(String coin, String currencyName, int currencySymbol, String currencyAmount, double crypto_amount, CoinInfo coinInfo, String walletAddress, PhaseData phaseData, UserModel fee_balance) {
        this.coin = coin;
        this.currencySymbol = currencySymbol;
        this.currencyName = currencyName;
        this.currencyAmount = currencyAmount;
        this.crypto_amount = crypto_amount;
        this.coinInfo = coinInfo;
        this.walletAddress = walletAddress;
        this.phaseData = phaseData;
        this.fee_balance = fee_balance;
    }

    /**
     * Same as the other constructor but also stores phase, whose list getRedeemBeeHGOLDAmount
     * searches.
     */
    public CryptoCurrencies(String coin, String currencyName, int currencySymbol, String currencyAmount, double crypto_amount, CoinInfo coinInfo, String walletAddress, PhaseData phaseData, Phase phase, UserModel fee_balance) {
        this.coin = coin;
        this.currencySymbol = currencySymbol;
        this.currencyName = currencyName;
        this.currencyAmount = currencyAmount;
        this.crypto_amount = crypto_amount;
        this.coinInfo = coinInfo;
        this.walletAddress = walletAddress;
        this.phaseData = phaseData;
        this.phase = phase;
        this.fee_balance = fee_balance;
    }

    public String getCoin() {
        return coin;
    }

    public Phase getPhase() {
        return phase;
    }

    public PhaseData getPhaseData() {
        return phaseData;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    public double getCrypto_amount() {
        return crypto_amount;
    }

    /**
     * Scans phase.phaseDataList for the first entry named exactly "HGOLD-COOLBEE" and adds its
     * amount. For example, crypto_amount 10.0 with an entry amount of 2.5 gives 12.5. With no
     * phase or no match it returns crypto_amount, and an entry with a null name throws
     * NullPointerException.
     */
    public double getRedeemBeeHGOLDAmount() {
        if (phase != null) {
            // The loop variable shadows the phaseData field, so the field is not consulted here.
            for (PhaseData phaseData : phase.phaseDataList) {
                if (phaseData.getName().equals("HGOLD-COOLBEE")) {
                    return crypto_amount + phaseData.getAmount();
                }
            }
        }
        return crypto_amount;
    }

    public void setCrypto_amount(double crypto_amount) {
        this.crypto_amount = crypto_amount;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(int currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }
}
