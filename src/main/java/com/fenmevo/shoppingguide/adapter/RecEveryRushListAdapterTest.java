/*
 * Adapts a goods list to a RecyclerView with a banner header at position 0, one row per goods
 * item, and a text footer in the last position. getItemViewType picks each row's type and also
 * sets headerOffset and itemOffset, which onBindViewHolder later subtracts, so a position's type
 * must be queried before it is bound. Binding a goods row derives a countdown state from
 * getCountTime, stores it back in the bean, and uses it to drive the row's visibility, texts,
 * colours and tag icons. Goods-row clicks go to the listener set through setOnItemClickListener.
 */
package com.fenmevo.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.fenmevo.shoppingguide.adapter.holder.FooterViewHolder;
import com.fenmevo.shoppingguide.model.DdqBannerBean;
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.util.format.PriceFormatter;
import com.fenmevo.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 半价抢购列表适配器
 */

public class RecEveryRushListAdapterTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference as passed in; getItemCount reads its size on every call, so the row count
     * follows the caller's list.
     */
    private List<EveryRushGoodsBean> goodsList;
    private List<DdqBannerBean> bannerList;
    /**
     * Must be an Activity: the constructor casts it, and any other Context type throws
     * ClassCastException there.
     */
    private Context context;
    private Activity activity;
    /**
     * Holds every goods holder bound so far, each added once; this class only adds to it.
     */
    public List<EveryRushViewHolder> viewHolders;

    public RecEveryRushListAdapterTest(Context context, List<EveryRushGoodsBean> goodsList, List<DdqBannerBean> bannerList) {
        this.context = context;
        this.activity = (Activity) context;
        this.goodsList = goodsList;
        this.bannerList = bannerList;
        this.viewHolders = new ArrayList<>();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * 条目点击事件接口
     */
    public interface ItemClickListener {
        /**
         * Called only from goods rows, since header and footer clicks never reach it.
         * adapterPosition is whatever holder.getAdapterPosition() returns at click time.
         */
        void onItemClick(View view, int adapterPosition);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer. For example, 3 goods give 5 rows, and an empty
        // list gives 2, header then footer.
        return goodsList.size() + 2;
    }

    /**
     * headerOffset is set to 1 on every getItemViewType call and compared against to find the
     * footer; itemOffset starts at 0 and becomes 1 once a goods position is typed.
     */
    private int headerOffset;
    private int itemOffset;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Goods rows are mapped back to list indexes with position - itemOffset. With itemOffset
        // 1, adapter position 1 reads goodsList index 0.
        if (holder instanceof EveryRushViewHolder) {
            ((EveryRushViewHolder) holder).setPosition(position - itemOffset);
            // A recycled holder is bound again for a new position, so the contains check keeps
            // each holder in the list only once.
            if (!viewHolders.contains(holder)) {
                viewHolders.add((EveryRushViewHolder) holder);
            }
            EveryRushGoodsBean everyRushGoodsBean = goodsList.get(position - itemOffset);
            // A round tag that is null, empty or the literal text "null" counts as absent and
            // hides both the progress bar and the oval marker.
            if (everyRushGoodsBean.getRushRoundTag() == null || everyRushGoodsBean.getRushRoundTag().equals("")
                    || everyRushGoodsBean.getRushRoundTag().equals("null")) {
                ((EveryRushViewHolder) holder).progressBaseLayout.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).ovalLayout.setVisibility(View.GONE);
            } else {
                ((EveryRushViewHolder) holder).progressBaseLayout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).ovalLayout.setVisibility(View.VISIBLE);
            }
            // 按倒计时划分状态：10000001 开场已超过一小时，10000003 尚未开始，10000002 正在抢购
            if (everyRushGoodsBean.getCountTime() < -3600) {
                // Worked boundaries: countTime -4000 gives 10000001; exactly -3600 is not below
                // -3600 and falls to 10000002; 5 gives 10000002; 11 gives 10000003.
                everyRushGoodsBean.setCountTag(10000001);
            } else if (everyRushGoodsBean.getCountTime() > 10) {
                everyRushGoodsBean.setCountTag(10000003);
            } else {
                everyRushGoodsBean.setCountTag(10000002);
            }
            // The tag was just written into the bean, so this chain always matches one of its
            // three branches. The tag2 icon choice further down also reads it.
            if (everyRushGoodsBean.getCountTag() == 10000001) {
                ((EveryRushViewHolder) holder).progressBg3.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).rightView.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).middleView.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).countdownBaseLayout.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).rushingIcon.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).roundTagText.setText(everyRushGoodsBean.getRushRoundTag() + " 场");
                ((EveryRushViewHolder) holder).roundIngText.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).roundBaseLayout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).soldVolumeLayout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
                ((EveryRushViewHolder) holder).statusText.setText("去购买");
                ((EveryRushViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.color_big_title));
                ((EveryRushViewHolder) holder).statusIngIcon.setVisibility(View.GONE);
            } else if (everyRushGoodsBean.getCountTag() == 10000002) {
                ((EveryRushViewHolder) holder).progressBg3.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).rightView.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).middleView.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).rushingIcon.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).roundIngText.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).countdownBaseLayout.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).roundBaseLayout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).soldVolumeLayout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).roundTagText.setText(everyRushGoodsBean.getRushRoundTag());
                ((EveryRushViewHolder) holder).statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
                ((EveryRushViewHolder) holder).statusText.setText("现在抢");
                ((EveryRushViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.color_white));
                ((EveryRushViewHolder) holder).statusIngIcon.setVisibility(View.VISIBLE);
            } else if (everyRushGoodsBean.getCountTag() == 10000003) {
                ((EveryRushViewHolder) holder).progressBg3.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).rightView.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).middleView.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).roundTagText.setText(everyRushGoodsBean.getRushRoundTag());
                ((EveryRushViewHolder) holder).rushingIcon.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).roundIngText.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).soldVolumeLayout.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).countdownBaseLayout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).countRemindText.setText("距开始还有");
                ((EveryRushViewHolder) holder).statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
                ((EveryRushViewHolder) holder).statusText.setText("即将开始");
                ((EveryRushViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
                ((EveryRushViewHolder) holder).statusIngIcon.setVisibility(View.GONE);
                ((EveryRushViewHolder) holder).roundBaseLayout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).roundTagText.setText(everyRushGoodsBean.getRushRoundTag());
            }
            // The picture is loaded on every bind, so a recycled row is repainted with the new
            // goods image.
            ImageLoader.loadImage(context, everyRushGoodsBean.getPic_url(), ((EveryRushViewHolder) holder).goodsPic);
            // Activity type "3" shows icon_ju, "2" shows icon_qiang, and any other value hides the
            // first tag icon so a recycled row keeps no stale badge.
            if (everyRushGoodsBean.getActivity_type().equals("3")) {
                ((EveryRushViewHolder) holder).goodsTag1Icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_ju).into(((EveryRushViewHolder) holder).goodsTag1Icon);
            } else if (everyRushGoodsBean.getActivity_type().equals("2")) {
                ((EveryRushViewHolder) holder).goodsTag1Icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_qiang).into(((EveryRushViewHolder) holder).goodsTag1Icon);
            } else {
                ((EveryRushViewHolder) holder).goodsTag1Icon.setVisibility(View.GONE);
            }
            ((EveryRushViewHolder) holder).goodsName.setText(everyRushGoodsBean.getName());
            // The second tag shows only when the yijuhua text is present (not null, "" or "null")
            // and hd_leixing is "1", "2" or "3"; every other case hides it.
            if (everyRushGoodsBean.getYijuhua() != null && !everyRushGoodsBean.getYijuhua().equals("") && !everyRushGoodsBean.getYijuhua().equals("null")) {
                // Type "1" always uses the clock icon regardless of sale state.
                if (everyRushGoodsBean.getHd_leixing().equals("1")) {
                    ((EveryRushViewHolder) holder).tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_time).into(((EveryRushViewHolder) holder).tag2Icon);
                    ((EveryRushViewHolder) holder).tag2Text.setText(everyRushGoodsBean.getYijuhua());
                } else if (everyRushGoodsBean.getHd_leixing().equals("2")) {
                    ((EveryRushViewHolder) holder).tag2Layout.setVisibility(View.VISIBLE);
                    ((EveryRushViewHolder) holder).tag2Text.setText(everyRushGoodsBean.getYijuhua());
                    // Type "2" shows the cart icon only while the sale is running (10000002);
                    // before start or more than an hour after, it falls back to the clock icon.
                    if (everyRushGoodsBean.getCountTag() == 10000002) {
                        Glide.with(context).load(R.drawable.icon_every_item_cart).into(((EveryRushViewHolder) holder).tag2Icon);
                    } else {
                        Glide.with(context).load(R.drawable.icon_every_item_time).into(((EveryRushViewHolder) holder).tag2Icon);
                    }
                } else if (everyRushGoodsBean.getHd_leixing().equals("3")) {
                    ((EveryRushViewHolder) holder).tag2Layout.setVisibility(View.VISIBLE);
                    // Type "3" works like type "2" but uses the gift icon while the sale is
                    // running.
                    if (everyRushGoodsBean.getCountTag() == 10000002) {
                        Glide.with(context).load(R.drawable.icon_every_item_gift).into(((EveryRushViewHolder) holder).tag2Icon);
                    } else {
                        Glide.with(context).load(R.drawable.icon_every_item_time).into(((EveryRushViewHolder) holder).tag2Icon);
                    }
                    ((EveryRushViewHolder) holder).tag2Text.setText(everyRushGoodsBean.getYijuhua());
                } else {
                    ((EveryRushViewHolder) holder).tag2Layout.setVisibility(View.GONE);
                }
            } else {
                ((EveryRushViewHolder) holder).tag2Layout.setVisibility(View.GONE);
            }
            // The third tag follows the same null, "" or "null" test as the second, applied to
            // getSubstract.
            if (everyRushGoodsBean.getSubstract() != null && !everyRushGoodsBean.getSubstract().equals("") && !everyRushGoodsBean.getSubstract().equals("null")) {
                ((EveryRushViewHolder) holder).tag3Layout.setVisibility(View.VISIBLE);
                ((EveryRushViewHolder) holder).tag3Text.setText(everyRushGoodsBean.getSubstract());
            } else {
                ((EveryRushViewHolder) holder).tag3Layout.setVisibility(View.GONE);
            }
            ((EveryRushViewHolder) holder).priceText.setText(PriceFormatter.format(everyRushGoodsBean.getSale_price()));
            ((EveryRushViewHolder) holder).soldVolumeText.setText(PriceFormatter.format(everyRushGoodsBean.getItem_sold_num()));
            // A new listener is attached on every bind. setOnItemClickListener must be called
            // before a goods row is clicked, since it is called without a null check.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind, so the value stays correct
                    // after rows move. It counts the header, so the first goods row reports 1 and
                    // the listener must subtract 1 to index goodsList. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    int itemPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(v, itemPosition);
                }
            });
        } else if (holder instanceof EveryRushListHeaderVH) {
            ((EveryRushListHeaderVH) holder).setEnabled(false);
            ((EveryRushListHeaderVH) holder).setBannerList(bannerList);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = holder.getAdapterPosition();
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(FooterViewHolder.STATE_TEXT, "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = holder.getAdapterPosition();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 头部为 -1，底部为 -2，其余条目以位置作为类型
        int type = position;
        headerOffset = 1;

        // Position 0 is always the header, even when the goods list is empty.
        if (position == 0) {
            type = -1;
        } else if ((position + headerOffset) == goodsList.size() + 2) {
            type = -2;
        } else {
            // Set only here; a bind that ran before any goods position was typed would use offset
            // 0 and read the wrong goods index.
            itemOffset = 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types -1 and -2 come only from getItemViewType; every other value, including each
        // goods position, builds a goods row.
        if (viewType == -1) {//Header
            // Header and footer are inflated with no parent, so their root layout_* attributes are
            // not applied as layout params; goods rows inflate against the parent without
            // attaching, keeping them.
            View headView = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
            holder = new EveryRushListHeaderVH(headView, activity);
        } else if (viewType == -2) {//Footer
            View foot = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            holder = new FooterViewHolder(foot, activity);
        } else {//Item
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare, parent, false);
            holder = new EveryRushViewHolder(itemView);
        }
        return holder;
    }

    /**
     * 抢购ViewHolder
     */
    class EveryRushViewHolder extends RecyclerView.ViewHolder {

        private int position;

        /**
         * Stores the goods-list index computed in onBindViewHolder (adapter position minus
         * itemOffset), not the adapter position.
         */
        private void setPosition(int position) {
            this.position = position;
        }

        RelativeLayout progressBaseLayout;
        RelativeLayout ovalLayout;
        View progressBg1;
        View progressBg2;
        View progressBg3;
        View leftView;
        View middleView;
        View rightView;
        LinearLayout roundBaseLayout;
        ImageView rushingIcon;
        TextView roundTagText;
        TextView roundIngText;
        LinearLayout countdownBaseLayout;
        TextView countRemindText;
        LinearLayout hourLayout;
        TextView hourText;
        LinearLayout minuteLayout;
        TextView minuteText;
        LinearLayout secondLayout;
        TextView secondText;
        ImageView goodsPic;
        ImageView goodsTag1Icon;
        TextView goodsName;
        LinearLayout tag2Layout;
        ImageView tag2Icon;
        TextView tag2Text;
        LinearLayout tag3Layout;
        TextView tag3Text;
        TextView priceText;
        LinearLayout soldVolumeLayout;
        TextView soldVolumeText;
        LinearLayout statusLayout;
        TextView statusText;
        ImageView statusIngIcon;

        /**
         * Every child view is looked up once here by id in item_recycler_half_fare. Each of these
         * ids must exist in that layout, because onBindViewHolder calls methods on the results
         * without null checks.
         */
        public EveryRushViewHolder(View itemView) {
            super(itemView);
            progressBaseLayout = (RelativeLayout) this.itemView.findViewById(R.id.item_relative_every_rush_progress_base);
            ovalLayout = (RelativeLayout) this.itemView.findViewById(R.id.item_relative_every_rush_oval);
            progressBg1 = this.itemView.findViewById(R.id.item_every_rush_progress_bac1);
            progressBg2 = this.itemView.findViewById(R.id.item_every_rush_progress_bac2);
            progressBg3 = this.itemView.findViewById(R.id.item_every_rush_progress_bac3);
            leftView = this.itemView.findViewById(R.id.item_view_left);
            middleView = this.itemView.findViewById(R.id.item_view_middle);
            rightView = this.itemView.findViewById(R.id.item_view_right);
            roundBaseLayout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_round_base);
            rushingIcon = (ImageView) this.itemView.findViewById(R.id.item_iv_rushing_icon);
            roundTagText = (TextView) this.itemView.findViewById(R.id.item_tv_round_tag);
            roundIngText = (TextView) this.itemView.findViewById(R.id.item_tv_round_ing);
            countdownBaseLayout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_base);
            countRemindText = (TextView) this.itemView.findViewById(R.id.item_tv_count_remind);
            hourLayout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_hour);
            hourText = (TextView) this.itemView.findViewById(R.id.item_countdown_view_tv_hour);
            minuteLayout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_minute);
            minuteText = (TextView) this.itemView.findViewById(R.id.item_countdown_view_tv_minute);
            secondLayout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_second);
            secondText = (TextView) this.itemView.findViewById(R.id.item_countdown_view_tv_second);
            goodsPic = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_pic);
            goodsTag1Icon = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
            goodsName = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_name);
            tag2Layout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
            tag2Icon = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
            tag2Text = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
            tag3Layout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
            tag3Text = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);
            priceText = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_price);
            soldVolumeLayout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
            soldVolumeText = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
            statusLayout = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_status);
            statusText = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_status);
            statusIngIcon = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);
        }

    }

    /**
     * Null until setOnItemClickListener is called; only goods-row clicks dereference it.
     */
    private ItemClickListener itemClickListener;

}
