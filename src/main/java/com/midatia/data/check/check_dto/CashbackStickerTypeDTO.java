/*
 * Gson wrapper that reads the CashbackStickerDTO list from the JSON key "types"; the getter
 * returns that list as stored.
 */
package com.midatia.data.check.check_dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashbackStickerTypeDTO {

	@SerializedName("types")
	private final List<CashbackStickerDTO> casbacks;

	public CashbackStickerTypeDTO(List<CashbackStickerDTO> casbacks) {
		this.casbacks = casbacks;
	}

	public List<CashbackStickerDTO> getCasbacks() {
		return casbacks;
	}
}
