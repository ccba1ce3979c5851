/*
 * Contract for a source of the current banner list as observable LiveData.
 */
package com.midatia.data.info_banner;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface InfoBannerInteractor {
    LiveData<List<InfoBannerItem>> getBanners();
}
