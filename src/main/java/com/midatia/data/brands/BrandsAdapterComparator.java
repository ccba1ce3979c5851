/*
 * Orders brands for the list. Brands whose barcode type starts with 'alpha_promo_card' come first,
 * then non-digit names, then digit-first names, each group sorted by name ignoring case.
 */
package com.midatia.data.brands;

import java.util.Comparator;

public class BrandsAdapterComparator implements Comparator<Brand> {
    private final static String TAG = BrandsAdapterComparator.class.getSimpleName();

    @Override
    public int compare(Brand brand1, Brand brand2) {
        // Only the sign of the result matters. For example, '7a' against 'apple' returns 100500,
        // so '7a' sorts after.
        if (brand1.getBarcodeType().startsWith("alpha_promo_card")
                != brand2.getBarcodeType().startsWith("alpha_promo_card")) {
            if (brand1.getBarcodeType().startsWith("alpha_promo_card")) {
                return -1500000;
            }
            if (brand2.getBarcodeType().startsWith("alpha_promo_card")) {
                return +1500000;
            }
        }
        final char prevC = Character.toLowerCase(brand1.getBrandName().charAt(0));
        final char curC = Character.toLowerCase(brand2.getBrandName().charAt(0));

        if (Character.isDigit(prevC) && !Character.isDigit(curC))
            return 100500;
        if (!Character.isDigit(prevC) && Character.isDigit(curC))
            return -100500;

        return brand1.getBrandName().compareToIgnoreCase(brand2.getBrandName());
    }
}
