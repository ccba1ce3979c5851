/*
 * Holds one cashback entry, either parsed from JSON by Gson through the SerializedName keys or
 * rebuilt from a database row. Instances have no setters. In code they are made through a staged
 * builder whose chain of interfaces fixes the order of the eleven with calls, so skipping or
 * reordering a field fails to compile. The builder then hands its fields to the private
 * constructor.
 */
package com.midatia.data.my_cashback;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import javax.annotation.Nullable;

public class MyCashbackDTO {

    @SerializedName("check_hash")
    private String checkHash;

    @SerializedName("offer_logo")
    private String offerLogo;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("offer_amount")
    private double offerAmount;

    @SerializedName("commission_sum")
    private double commissionSum;

    /**
     * Kept as a long. The list interactor groups entries by it and prints it with String.valueOf
     * in date headers.
     */
    @SerializedName("phone_number")
    private long phoneNumber;

    @SerializedName("currency")
    private String currency;

    /**
     * Used as a flag by the list interactor: 0 marks an entry still in progress, and any other
     * value is treated as paid.
     */
    @SerializedName("is_paid")
    private int isPaid;

    @SerializedName("hash")
    private String hash;

    /**
     * Null when the entry has no paid date. The repository sorts such entries first, and the
     * database keeps them as a null column.
     */
    @Nullable
    @SerializedName("paid_date")
    private Date paidDate;

    @SerializedName("offer_name")
    private String offerName;

    /**
     * Copies every builder field one to one. This is the only constructor, so code other than Gson
     * gets instances only through build.
     */
    private MyCashbackDTO(Builder builder) {
        checkHash = builder.checkHash;
        offerLogo = builder.offerLogo;
        paymentType = builder.paymentType;
        offerAmount = builder.offerAmount;
        commissionSum = builder.commissionSum;
        phoneNumber = builder.phoneNumber;
        currency = builder.currency;
        isPaid = builder.isPaid;
        hash = builder.hash;
        paidDate = builder.paidDate;
        offerName = builder.offerName;
    }

    /**
     * Returns the builder typed as its first stage, so callers must begin with withCheckHash.
     */
    public static ICheckHash builder() {
        return new Builder();
    }

    public String getCheckHash() {
        return checkHash;
    }

    public String getOfferLogo() {
        return offerLogo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public double getOfferAmount() {
        return offerAmount;
    }

    public double getCommissionSum() {
        return commissionSum;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public String getHash() {
        return hash;
    }

    @Nullable
    public Date getPaidDate() {
        return paidDate;
    }

    public String getOfferName() {
        return offerName;
    }

    /**
     * The labels use the JSON key names rather than the field names.
     */
    @Override
    public String toString() {
        return
                "MyCashbackDTO{" +
                        "check_hash = '" + checkHash + '\'' +
                        ",offer_logo = '" + offerLogo + '\'' +
                        ",payment_type = '" + paymentType + '\'' +
                        ",offer_amount = '" + offerAmount + '\'' +
                        ",commission_sum = '" + commissionSum + '\'' +
                        ",phone_number = '" + phoneNumber + '\'' +
                        ",currency = '" + currency + '\'' +
                        ",is_paid = '" + isPaid + '\'' +
                        ",hash = '" + hash + '\'' +
                        ",paid_date = '" + paidDate + '\'' +
                        ",offer_name = '" + offerName + '\'' +
                        "}";
    }

    /**
     * First stage of the builder chain. Each interface exposes one setter whose return type is the
     * next stage. They are declared out of order, but the chain runs checkHash, offerLogo,
     * paymentType, offerAmount, commissionSum, phoneNumber, currency, isPaid, hash, paidDate,
     * offerName, and ends at IBuild.
     */
    interface ICheckHash {
        IOfferLogo withCheckHash(String checkHash);
    }

    interface IOfferName {
        IBuild withOfferName(String offerName);
    }

    interface IPaidDate {
        IOfferName withPaidDate(Date paidDate);
    }

    interface IHash {
        IPaidDate withHash(String hash);
    }

    interface IIsPaid {
        IHash withIsPaid(int isPaid);
    }

    interface ICurrency {
        IIsPaid withCurrency(String currency);
    }

    interface IPhoneNumber {
        ICurrency withPhoneNumber(long phoneNumber);
    }

    interface ICommissionSum {
        IPhoneNumber withCommissionSum(double commissionSum);
    }

    interface IOfferAmount {
        ICommissionSum withOfferAmount(double offerAmount);
    }

    interface IPaymentType {
        IOfferAmount withPaymentType(String paymentType);
    }

    interface IOfferLogo {
        IPaymentType withOfferLogo(String offerLogo);
    }

    /**
     * Final stage; only here is build available.
     */
    interface IBuild {
        MyCashbackDTO build();
    }

    /**
     * One mutable object implements every stage, so each with call stores its value and returns
     * this, typed as the next stage.
     */
    public static final class Builder implements
            IOfferName, IPaidDate, IHash,
            IIsPaid, ICurrency, IPhoneNumber, ICommissionSum,
            IOfferAmount, IPaymentType, IOfferLogo, ICheckHash, IBuild {
        private String checkHash;
        private String offerLogo;
        private String paymentType;
        private double offerAmount;
        private double commissionSum;
        private long phoneNumber;
        private String currency;
        private int isPaid;
        private String hash;
        /**
         * Stays null unless withPaidDate receives a date; null is allowed.
         */
        @Nullable
        private Date paidDate;
        private String offerName;

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
        }

        @Override
        public IBuild withOfferName(String offerName) {
            this.offerName = offerName;
            return this;
        }

        /**
         * Accepts null, which build passes on as a missing paid date.
         */
        @Override
        public IOfferName withPaidDate(@Nullable Date paidDate) {
            this.paidDate = paidDate;
            return this;
        }

        @Override
        public IPaidDate withHash(String hash) {
            this.hash = hash;
            return this;
        }

        @Override
        public IHash withIsPaid(int isPaid) {
            this.isPaid = isPaid;
            return this;
        }

        @Override
        public IIsPaid withCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        @Override
        public ICurrency withPhoneNumber(long phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        @Override
        public IPhoneNumber withCommissionSum(double commissionSum) {
            this.commissionSum = commissionSum;
            return this;
        }

        @Override
        public ICommissionSum withOfferAmount(double offerAmount) {
            this.offerAmount = offerAmount;
            return this;
        }

        @Override
        public IOfferAmount withPaymentType(String paymentType) {
            this.paymentType = paymentType;
            return this;
        }

        @Override
        public IPaymentType withOfferLogo(String offerLogo) {
            this.offerLogo = offerLogo;
            return this;
        }

        @Override
        public IOfferLogo withCheckHash(String checkHash) {
            this.checkHash = checkHash;
            return this;
        }

        /**
         * Each call makes a new MyCashbackDTO from the builder's current fields.
         */
        @Override
        public MyCashbackDTO build() {
            return new MyCashbackDTO(this);
        }
    }
}
