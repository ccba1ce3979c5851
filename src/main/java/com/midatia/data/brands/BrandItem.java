/*
 * Wraps a Brand for the brand list with a duplicate flag; the adapter sets it on top-section
 * copies and on divider rows.
 */
package com.midatia.data.brands;

public class BrandItem {
    static final String TAG = BrandItem.class.getSimpleName();
    Brand brand;
    private boolean duplicate;


    public BrandItem(boolean duplicate, Brand brand) {
        this.duplicate = duplicate;
        setBrand(brand);
    }

    /**
     * Returns a new item for the same Brand object with the flag set.
     */
    public BrandItem dup() {
        return new BrandItem(true, brand);
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public Brand getBrand() {
        return brand;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public int getSupported() {
        return brand.getSupported();
    }
}
