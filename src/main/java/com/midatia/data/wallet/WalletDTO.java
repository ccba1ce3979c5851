/*
 * Immutable wallet record, filled either by Gson from server JSON using the SerializedName keys or
 * through the staged builder. builder() hands out a Builder typed as the first step, and each
 * with-method returns the next step's interface. Code written against these types therefore sets
 * createdTime, cashbackAmount, cashbackPaidAmount, phoneNumber, hash and status in exactly that
 * order before build() copies them into a new instance.
 */
package com.midatia.data.wallet;

import com.google.gson.annotations.SerializedName;

public class WalletDTO {


    /**
     * The annotation keys are the JSON names Gson reads and writes; database columns are named
     * separately by the storage helper.
     */
    @SerializedName("created_time")
    private final int createdTime;
    @SerializedName("cashback_amount")
    private final double cashbackAmount;
    @SerializedName("cashback_paid_amount")
    private final double cashbackPaidAmount;
    @SerializedName("phone_number")
    private final String phoneNumber;
    @SerializedName("hash")
    private final String hash;
    @SerializedName("status")
    private final String status;



    /**
     * Sets every field directly, bypassing the builder; arguments follow field declaration order.
     */
    public WalletDTO(int createdTime, double cashbackAmount, double cashbackPaidAmount, String phoneNumber, String hash, String status) {
        this.createdTime = createdTime;
        this.cashbackAmount = cashbackAmount;
        this.cashbackPaidAmount = cashbackPaidAmount;
        this.phoneNumber = phoneNumber;
        this.hash = hash;
        this.status = status;


    }

    /**
     * 1 step
     */
    public interface ICreatedTime {
        ICashbackAmount withCreatedTime(int createdTime);
    }

    /**
     * 2 step
     */
    public interface ICashbackAmount {
        ICashbackPaidAmount withCashbackAmount(double cashbackAmount);
    }

    /**
     * 3 step
     */
    public interface ICashbackPaidAmount {
        IPhoneNumber withCashbackPaidAmount(double cashbackPaidAmount);
    }
    /** 4 step
     */
    public interface IPhoneNumber {
        IHash withPhoneNumber(String phoneNumber);
    }
    /**
     * 5 step
     */
    public interface IHash {
        IStatus withHash(String hash);
    }
       /**
     * 6 step
     */
    public interface IStatus {
        IBuild withStatus(String status);
    }



    /**
     * last step
     */
    public interface IBuild {
        WalletDTO build();
    }

    /**
     * Returns the builder typed as ICreatedTime, so only withCreatedTime is callable first and a
     * skipped step fails to compile.
     */
    public static ICreatedTime builder() {
        return new Builder();
    }


    /**
     * One mutable object implements every step and returns itself, so the ordering comes only from
     * the declared return types.
     */
    public static final class Builder implements IStatus, IHash, IPhoneNumber, ICashbackPaidAmount,ICashbackAmount, ICreatedTime, IBuild {
        private int createdTime;
        private double cashbackAmount;
        private double cashbackPaidAmount;
        private String phoneNumber;
        private String hash;
        private String status;

        private Builder() {
        }

        public IBuild withStatus(String val) {
            status = val;
            return this;
        }

        public IStatus withHash(String val) {
            hash = val;
            return this;
        }

        public IHash withPhoneNumber(String val) {
            phoneNumber = val;
            return this;
        }

        @Override
        public IPhoneNumber withCashbackPaidAmount(double cashbackPaidAmount) {
            this.cashbackPaidAmount = cashbackPaidAmount;
            return this;
        }

        public ICashbackPaidAmount withCashbackAmount(double val) {
            cashbackAmount = val;
            return this;
        }

        public ICashbackAmount withCreatedTime(int val) {
            createdTime = val;
            return this;
        }

        /**
         * Copies the current values into a new WalletDTO; the Builder stays usable, so repeated
         * calls yield separate instances with the same values.
         */
        public WalletDTO build() {
            return new WalletDTO(this);
        }
    }

    private WalletDTO(Builder builder) {
        createdTime = builder.createdTime;
        cashbackAmount = builder.cashbackAmount;
        cashbackPaidAmount = builder.cashbackPaidAmount;
        phoneNumber = builder.phoneNumber;
        hash = builder.hash;
        status = builder.status;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    /**
     * Returns the value stored under cashback_amount, exposed under the unpaid name.
     */
    public double getCashbackUnPaidAmount() {
        return cashbackAmount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getHash() {
        return hash;
    }

    public String getStatus() {
        return status;
    }

    public double getCashbackPaidAmount() {
        return cashbackPaidAmount;
    }

    @Override
    public String toString() {
        // Prints every field except cashbackPaidAmount, each value wrapped in single quotes.
        return "WalletDTO{" +
                "created_time = '" + createdTime + '\'' +
                ",cashback_amount = '" + cashbackAmount + '\'' +
                ",phone_number = '" + phoneNumber + '\'' +
                ",hash = '" + hash + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
