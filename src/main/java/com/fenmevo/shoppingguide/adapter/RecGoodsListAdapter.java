/*
 * Shows goods in a grid of cards followed by one footer that spans a full row. getItemCount adds
 * one slot past the goods, getItemViewType marks that slot with -2, and the span lookup widens it.
 * onCreateViewHolder and onBindViewHolder then build and fill either a goods card or the footer.
 * The goods list is shared by reference with the caller, who fills it and calls
 * notifyDataSetChanged. setHasMore picks the footer's loading or end text.
 */
package com.fenmevo.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.holder.FooterViewHolder;
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.util.format.PriceFormatter;
import com.fenmevo.shoppingguide.util.picload.ImageLoader;

import java.util.List;

/**
 * 商品网格：图片、名称、价格、销量，有商品时最后一项为占满一行的 footer
 */
public class RecGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<EveryRushGoodsBean> goods;
    private boolean hasMore;

    public RecGoodsListAdapter(Context context, List<EveryRushGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    /** 还有下一页时 footer 显示加载中，否则显示没有更多 */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; 3 goods give 4 items, the last being
        // the footer.
        return goods.isEmpty() ? 0 : goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index goods.size(), so with 3 goods position 3 returns -2 and
        // positions 0 to 2 return 0.
        return position == goods.size() ? -2 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the lookup; under any other manager the footer gets that
        // manager's normal width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes every span, so with 2 spans it fills a row alone while each
                    // goods card takes 1.
                    return position == goods.size() ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -2) {
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context.
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_refresh_load_footer, parent, false), (Activity) context);
        }
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // While hasMore is true the footer shows its progress view with the loading text,
        // otherwise only the no-more text.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(hasMore ? FooterViewHolder.STATE_LOADING : FooterViewHolder.STATE_TEXT, hasMore ? "正在加载..." : "没有更多了");
            return;
        }
        GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
        EveryRushGoodsBean bean = goods.get(position);
        ImageLoader.load(context, bean.getPic_url(), goodsHolder.picImage);
        goodsHolder.nameText.setText(bean.getName());
        goodsHolder.priceText.setText("¥" + PriceFormatter.format(bean.getSale_price()));
        goodsHolder.soldText.setText("已售" + PriceFormatter.format(bean.getItem_sold_num()));
    }

    /**
     * Looks up the four child views once, when the holder is created, so each bind only sets
     * content.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView picImage;
        final TextView nameText;
        final TextView priceText;
        final TextView soldText;

        GoodsViewHolder(View view) {
            super(view);
            picImage = (ImageView) view.findViewById(R.id.item_img_goods_pic);
            nameText = (TextView) view.findViewById(R.id.item_tv_goods_name);
            priceText = (TextView) view.findViewById(R.id.item_tv_goods_price);
            soldText = (TextView) view.findViewById(R.id.item_tv_goods_sold);
        }
    }
}
