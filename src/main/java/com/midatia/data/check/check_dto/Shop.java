/*
 * Immutable shop description mapped by Gson from "address", "name" and "logo"; SendedCheck copies
 * these into its shop address, name and icon URL.
 */
package com.midatia.data.check.check_dto;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class Shop {

	@SerializedName("address")
	private final String address;

	@SerializedName("name")
	private final String name;

	@SerializedName("logo")
	private final String logo;

	public Shop(String address, String name, String logo) {
		this.address = address;
		this.name = name;
		this.logo = logo;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	/**
	 * Marked nullable, so a SendedCheck built from a DTO may end up with a null shopIconUrl even
	 * when a shop is present.
	 */
	@Nullable
	public String getLogo() {
		return logo;
	}

	@Override
	public String toString() {
		return "Shop{" +
				"address = '" + address + '\'' +
				",name = '" + name + '\'' +
				",logo = '" + logo + '\'' +
				"}";
	}
}
