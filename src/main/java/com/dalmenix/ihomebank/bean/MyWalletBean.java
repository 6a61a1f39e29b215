/*
 * Holds wallet figures: three amounts as doubles, plus two profit values and a wallet type as
 * Strings, each with a getter and setter. The doubles read 0.0 until set while the Strings read
 * null, so only the String fields can show that a value was never supplied.
 */
package com.dalmenix.ihomebank.bean;

public class MyWalletBean {

    String profitHis;
    String profitYes;
    /**
     * balance, financial and p2p are binary doubles, so sums of them can carry rounding error in
     * the last digits.
     */
    double balance;
    String walletType;
    double financial;
    double p2p;

    public double getFinancial() {
        return financial;
    }

    public void setFinancial(double financial) {
        this.financial = financial;
    }

    public double getP2p() {
        return p2p;
    }

    public void setP2p(double p2p) {
        this.p2p = p2p;
    }

    public String getProfitHis() {
        return profitHis;
    }

    public void setProfitHis(String profitHis) {
        this.profitHis = profitHis;
    }

    public String getProfitYes() {
        return profitYes;
    }

    public void setProfitYes(String profitYes) {
        this.profitYes = profitYes;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }
}
