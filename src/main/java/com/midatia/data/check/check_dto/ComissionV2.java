/*
 * Groups cashback entries into money cashbacks under "CASHBACK" and sticker cashbacks under
 * "STICKER"; SendedCheck keeps it as its cashbacks and can turn it back into JSON.
 */
package com.midatia.data.check.check_dto;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComissionV2 {

	@SerializedName("CASHBACK")
	private final List<CashbackRubDTO> casbacksRUB;

	@SerializedName("STICKER")
	private final List<CashbackStickerDTO> casbacksStickers;

	public ComissionV2(List<CashbackRubDTO> casbacksRUB, List<CashbackStickerDTO> casbacksStickers) {
		this.casbacksRUB = casbacksRUB;
		this.casbacksStickers = casbacksStickers;
	}

	public List<CashbackRubDTO> getCashbackRubDTO() {
		return casbacksRUB;
	}

	public List<CashbackStickerDTO> getCashbackStickerDTO() {
		return casbacksStickers;
	}

	/**
	 * A default Gson instance uses the SerializedName keys and skips null fields, so a missing
	 * sticker list leaves no "STICKER" key.
	 */
	public String toJSON(){
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
