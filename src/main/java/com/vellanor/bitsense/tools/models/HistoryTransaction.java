/*
 * Plain holder for one history row to display. It is built by hand through one of three
 * constructors and has no Gson annotations. Five fields are public and also have getters and
 * setters. symbol and action are package-private, set only by the constructors and readable
 * through getters. The constructors differ only in how many of symbol and action they set, and
 * whatever they leave out stays null.
 */
package com.vellanor.bitsense.tools.models;

public class HistoryTransaction {


    public int imgStatus;
    public String walletAddress;
    /**
     * Amount and date are kept as ready-made strings, so no formatting or parsing happens here.
     */
    public String amountTranscation;
    public String dateTranscation;
    public String transaction;
    String symbol;
    String action;



    /**
     * Leaves symbol and action null.
     */
    public HistoryTransaction(int imgStatus, String walletAddress, String amountTranscation, String dateTranscation, String transaction) {
        this.imgStatus = imgStatus;
        this.walletAddress = walletAddress;
        this.amountTranscation = amountTranscation;
        this.dateTranscation = dateTranscation;
        this.transaction = transaction;
    }

    /**
     * Leaves action null.
     */
    public HistoryTransaction(int imgStatus, String walletAddress, String amountTranscation, String dateTranscation, String transaction, String symbol) {
        this.imgStatus = imgStatus;
        this.walletAddress = walletAddress;
        this.amountTranscation = amountTranscation;
        this.dateTranscation = dateTranscation;
        this.transaction = transaction;
        this.symbol = symbol;
    }

    /**
     * The only constructor that sets action, which it takes first, before imgStatus.
     */
    public HistoryTransaction(String action, int imgStatus, String walletAddress, String amountTranscation, String dateTranscation, String transaction, String symbol) {
        this.action = action;
        this.imgStatus = imgStatus;
        this.walletAddress = walletAddress;
        this.amountTranscation = amountTranscation;
        this.dateTranscation = dateTranscation;
        this.transaction = transaction;
        this.symbol = symbol;
    }

    public String getAction() {
        return action;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    public String getAmountTranscation() {
        return amountTranscation;
    }

    public void setAmountTranscation(String amountTranscation) {
        this.amountTranscation = amountTranscation;
    }

    public String getDateTranscation() {
        return dateTranscation;
    }

    public void setDateTranscation(String dateTranscation) {
        this.dateTranscation = dateTranscation;
    }

    public int getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(int imgStatus) {
        this.imgStatus = imgStatus;
    }
}
