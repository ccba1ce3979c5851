/*
 * Pairs a Region with the checked state shown in the region list. loadAll joins the regions stored
 * in the database with the selected list from Preferences and orders them for display.
 */
package com.midatia.data.region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.midatia.db.Preferences;

public class RegionData {
    private Region region;
    private boolean isChecked;

    RegionData(Region region, boolean isChecked) {
        this.region = region;
        this.isChecked = isChecked;
    }

    public Region getRegion() {
        return region;
    }

    public void setCountry(Region region) {
        this.region = region;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Puts DEFAULT_REGION after every other region and orders the rest by locale title, ignoring
     * case. For example, titles "b", "A" and the DEFAULT_REGION region sort as A, b, then
     * DEFAULT_REGION. Titles depend on the current locale, so the order can change with it.
     */
    private static Comparator<Region> countryComparator = new Comparator<Region>() {
        @Override
        public int compare(Region country1, Region country2) {

            if (country1.getId().equals(Region.DEFAULT_REGION)) {
                return 100500;
            }
            else if (country2.getId().equals(Region.DEFAULT_REGION)) {
                return -100500;
            }
            else {
                return country1.getTitle().compareToIgnoreCase(country2.getTitle());
            }
        }
    };

    /**
     * Every region stored by Region, checked when it is among the selected countries, sorted by
     * countryComparator. Nothing stored gives an empty list.
     */
    public static List<RegionData> loadAll() throws Exception {
        // loadFromDb replaces Region's shared map on every call.
        Map<String, Region> regions = Region.loadFromDb();
        List<Region> sorted = regions == null ? new ArrayList<>() : new ArrayList<>(regions.values());
        Collections.sort(sorted, countryComparator);

        // contains relies on Region.equals comparing ids, so regions read back from Preferences
        // match the freshly loaded ones.
        List<Region> selected = Preferences.getSelectedCountries();
        List<RegionData> result = new ArrayList<>();
        for (Region region : sorted) {
            result.add(new RegionData(region, selected.contains(region)));
        }
        return result;
    }
}
