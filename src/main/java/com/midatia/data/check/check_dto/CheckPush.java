/*
 * Immutable payload with a QR code string, a hash and an optional Shop, mapped by Gson from the
 * keys "qr_code", "hash" and "shop".
 */
package com.midatia.data.check.check_dto;

import com.google.gson.annotations.SerializedName;

public class CheckPush {

	@SerializedName("qr_code")
	private final String qrCode;

	@SerializedName("hash")
	private final String hash;

	@SerializedName("shop")
	private final Shop shop;

	public CheckPush(String qrCode, String hash, Shop shop) {
		this.qrCode = qrCode;
		this.hash = hash;
		this.shop = shop;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getHash() {
		return hash;
	}

	public Shop getShop() {
		return shop;
	}

	/**
	 * Prints only the hash and QR code; the shop is left out.
	 */
	@Override
	public String toString() {
		return "CheckPush{" +
				"hash='" + hash + '\'' +
				", qrCode='" + qrCode + '\'' +
				'}';
	}
}
