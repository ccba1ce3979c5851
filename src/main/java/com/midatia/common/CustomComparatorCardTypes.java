/*
 * Orders brands so that the one whose string id is alpha_promo comes first, then supported brands,
 * and leaves all others tied.
 */
package com.midatia.common;

import com.midatia.data.brands.Brand;

import java.util.Comparator;

public class CustomComparatorCardTypes implements Comparator<Brand> {
    public int compare(Brand first, Brand second){
        if(first.getStringId().equals("alpha_promo"))
            return  -15000000;
        else if (second.getStringId().equals("alpha_promo"))
            return 15000000;
        // Only the sign of the result matters: a brand whose getSupported is 1 sorts ahead of one
        // with a different value.
        if (first.getSupported() != second.getSupported()){
            return (first.getSupported() == 1) ? -1500000 : 150000;
        }

        return 0;
    }
}
