/*
 * Gson wrapper that reads the CashbackRubDTO list from the JSON key "types"; the getter returns
 * that list as stored.
 */
package com.midatia.data.check.check_dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashbackRubTypeDTO {

	@SerializedName("types")
	private final List<CashbackRubDTO> casbacks;

	public CashbackRubTypeDTO(List<CashbackRubDTO> casbacks) {
		this.casbacks = casbacks;
	}

	public List<CashbackRubDTO> getCasbacks() {
		return casbacks;
	}
}
