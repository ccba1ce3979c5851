/*
 * One commission part: a cashback value and optional description lines. toJSON serializes it with
 * a new Gson, and the database helper stores that text and later restores it with fromJson.
 */
package com.midatia.data.check;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.annotation.Nullable;

@Deprecated
public class CommissionDTO
{

    @SerializedName("description")
    @Nullable
    private List<String> description;
    @SerializedName("cashback")
    private float cashback;

    public List<String> getDescription() {
        return description;
    }

    public float getCashback() {
        return cashback;
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString()
    {
        return
                "CommissionDTO{" +
                        "description = '" + description + '\'' +
                        ",cashback = '" + cashback + '\'' +
                        "}";
    }


}
