/*
 * An abstract RecyclerView adapter for a mixed list of offer cards, info banners, a promo banner,
 * titles and placeholder items. It picks a layout and view holder from each item's getItemType
 * code. Subclasses supply the reactions to card clicks, banner clicks and finished image loads.
 * updateList swaps in the whole list and rebinds every row; each holder's setData binds its item
 * through data binding.
 */
package com.midatia.data.cashbacks.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.midatia.data.info_banner.InfoBannerItem;
import com.dorvolor.R;
import com.dorvolor.databinding.CashbackCardLayoutBinding;
import com.dorvolor.databinding.CashbackPromoBannerBinding;
import com.dorvolor.databinding.FakeCashbackLongItemBinding;
import com.dorvolor.databinding.InfoBannerItemBlockBinding;
import com.dorvolor.databinding.InfoBannerItemSingleLineBinding;
import com.dorvolor.databinding.TitleItemBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class CashbackAdapter extends RecyclerView.Adapter<CashbackAdapter.BaseViewHolder<CashbackItem>> {

    private static final String TAG = "CashbackAdapter";

    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes to it later
     * are not announced to the RecyclerView.
     */
    private List<CashbackItem> cashbackItemWMS = new ArrayList<>();


    /**
     * Takes the full-reload path: every visible row is rebound and no per-item animations run.
     */
    public void updateList(List<CashbackItem> cashbackItems) {
        updateDummy(cashbackItems);
    }

    private void updateWithDiffUtils(List<CashbackItem> cashbackItemWMS) {
        DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new CashBackDiffUtilCallback(this.cashbackItemWMS, cashbackItemWMS));
        this.cashbackItemWMS = cashbackItemWMS;
        diffResult.dispatchUpdatesTo(CashbackAdapter.this);
    }

    private void updateDummy(List<CashbackItem> cashbackItemWMS) {
        this.cashbackItemWMS = cashbackItemWMS;
        notifyDataSetChanged();
    }


    /**
     * The view type is the item's own type code, so onCreateViewHolder's switch receives
     * CashbackItem constants.
     */
    @Override
    public int getItemViewType(int position) {
        return cashbackItemWMS.get(position).getItemType();
    }

    /**
     * FAKE_ITEM and any code not listed fall to the default branch and get the placeholder-card
     * layout.
     */
    @NonNull
    @Override
    public BaseViewHolder<CashbackItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        switch (viewType) {

            case CashbackItem.BANNER_ITEM:
                CashbackPromoBannerBinding promoBannerBinding = CashbackPromoBannerBinding.inflate(inflater, parent, false);
                holder = new CashbackPromoBannerVH(promoBannerBinding);
                break;
            case CashbackItem.INFO_BANNER_ITEM_LONG:
                InfoBannerItemSingleLineBinding infoBannerBinding = InfoBannerItemSingleLineBinding.inflate(inflater, parent, false);
                holder = new InfoBannerLongVH(infoBannerBinding);
                break;
            case CashbackItem.INFO_BANNER_ITEM_SHORT:
                InfoBannerItemBlockBinding infoBannerBlockBinding = InfoBannerItemBlockBinding.inflate(inflater, parent, false);
                holder = new InfoBannerShortVH(infoBannerBlockBinding);
                break;
            case CashbackItem.REAL_ITEM:
                CashbackCardLayoutBinding binding = CashbackCardLayoutBinding.inflate(inflater, parent, false);
                holder = new RealCashbackVH(binding);
                break;
            case CashbackItem.TITLE_ITEM:
                TitleItemBinding binding1 = TitleItemBinding.inflate(inflater, parent, false);
                holder = new TitleItemVH(binding1);
                break;
            default:
                FakeCashbackLongItemBinding fakeBinding = FakeCashbackLongItemBinding.inflate(inflater, parent, false);
                holder = new FakeCashbackVH(fakeBinding);
        }


        return holder;
    }

    /**
     * The cast assumes a StaggeredGridLayoutManager. Promo banners, titles and long info banners
     * span all columns; other holders keep one column. Holders are reused only within their own
     * view type, so the full-span setting never carries over to a card.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<CashbackItem> holder, int position) {
        holder.setData(cashbackItemWMS.get(position));
        if (holder instanceof CashbackAdapter.CashbackPromoBannerVH) {

            StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams());

            params.setFullSpan(true);
        }
        if (holder instanceof CashbackAdapter.TitleItemVH) {

            StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams());

            params.setFullSpan(true);
        }

        if (holder instanceof CashbackAdapter.InfoBannerLongVH) {

            StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams());

            params.setFullSpan(true);
        }

    }

    @Override
    public int getItemCount() {
        return cashbackItemWMS.size();
    }


    /**
     * Receives the offer plus the image and logo views whose transition names RealCashbackVH sets,
     * so a subclass can run a shared-element transition.
     */
    public abstract void itemClick(RealCashbackItem position, View cardImage, View logo);

    public abstract void bannerClick();

    /**
     * Called when a card image request ends, whether it succeeded or failed, with the requested
     * small image url.
     */
    public abstract void imageLoaded(String imageUrl);

    /**
     * Inner rather than static, so every holder can call the adapter's abstract callbacks.
     */
    public abstract class BaseViewHolder<T extends CashbackItem> extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void setData(T item);
    }

    class RealCashbackVH extends BaseViewHolder<CashbackItem> {
        private final CashbackCardLayoutBinding binding;

        public RealCashbackVH(CashbackCardLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Items that are not REAL_ITEM are ignored. Transition names are the hash and "shop_logo"
         * plus the hash, so they stay distinct per offer; for example, hash x gives x and
         * shop_logox.
         */
        @Override
        public void setData(CashbackItem item) {
            if (item.getItemType() == CashbackItem.REAL_ITEM) {
                RealCashbackItem cashbackItem = (RealCashbackItem) item;
                binding.setCashback(cashbackItem);

                binding.cardImage.setTransitionName(cashbackItem.getHash());
                binding.ivShopLogo.setTransitionName("shop_logo" + cashbackItem.getHash());

                // A new listener is set on each bind, replacing the one from the item this
                // recycled view showed before.
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClick(cashbackItem, binding.cardImage, binding.ivShopLogo);
                    }
                });
                // Both listener methods return false, so Glide still does its default work of
                // setting the image or the error drawable on the view.
                Glide.with(binding.getRoot())
                        .load(cashbackItem.getSmallImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imageLoaded(cashbackItem.getSmallImageUrl());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageLoaded(cashbackItem.getSmallImageUrl());

                                return false;
                            }
                        }).apply(new RequestOptions()
                        .placeholder(R.drawable.ic_loading_placeholder))
                        .apply(
                                new RequestOptions()
                                        .fallback(R.drawable.ic_loading_placeholder))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(binding.cardImage);
                // Clips the drawn image to the view's outline.
                binding.cardImage.setClipToOutline(true);

                // Applies the binding at once rather than on the next frame, so a recycled view
                // does not briefly show the previous offer.
                binding.executePendingBindings();
            }
        }


    }

    class InfoBannerShortVH extends BaseViewHolder<CashbackItem> {
        private final InfoBannerItemBlockBinding binding;

        public InfoBannerShortVH(InfoBannerItemBlockBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Casts without checking, unlike the title and placeholder holders, so this holder must
         * only receive InfoBannerItem entries.
         */
        @Override
        public void setData(CashbackItem item) {
            InfoBannerItem banner = (InfoBannerItem) item;
            binding.setInfoBanner(banner);
            binding.executePendingBindings();
        }

    }

    class InfoBannerLongVH extends BaseViewHolder<CashbackItem> {
        private final InfoBannerItemSingleLineBinding binding;

        public InfoBannerLongVH(InfoBannerItemSingleLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Same direct cast as the short banner holder; only InfoBannerItem entries may reach it.
         */
        @Override
        public void setData(CashbackItem item) {
            InfoBannerItem banner = (InfoBannerItem) item;
            binding.setInfoBanner(banner);
            binding.executePendingBindings();
        }
    }

    class TitleItemVH extends BaseViewHolder<CashbackItem> {
        private final TitleItemBinding binding;

        public TitleItemVH(TitleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Items that are not titles are skipped, and the view keeps whatever it was last bound to.
         */
        @Override
        public void setData(CashbackItem item) {

            if (item instanceof TitleItem) {
                binding.setTitle((TitleItem) item);
                binding.executePendingBindings();
            }

        }
    }

    class FakeCashbackVH extends BaseViewHolder<CashbackItem> {
        private final FakeCashbackLongItemBinding binding;

        public FakeCashbackVH(FakeCashbackLongItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Items that are not FakeCashbackItem are skipped, and the view keeps its previous
         * binding.
         */
        @Override
        public void setData(CashbackItem item) {
            if (item instanceof FakeCashbackItem) {
                binding.setItem((FakeCashbackItem) item);
                binding.executePendingBindings();
            }
        }
    }

    class CashbackPromoBannerVH extends BaseViewHolder<CashbackItem> {
        private final CashbackPromoBannerBinding binding;

        public CashbackPromoBannerVH(CashbackPromoBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binds no data from the item; only the click is wired, to the subclass's bannerClick.
         */
        @Override
        public void setData(CashbackItem item) {

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerClick();
                }
            });
        }

    }
}
