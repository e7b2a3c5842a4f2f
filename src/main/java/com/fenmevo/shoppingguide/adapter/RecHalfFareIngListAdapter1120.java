/*
 * Shows EveryRushGoodsBean items in a RecyclerView as goods rows followed by one footer row,
 * rendering every goods row in the in-progress style. getItemCount adds one slot for the footer.
 * getItemViewType marks the last position as -2 and otherwise returns the position, so
 * onCreateViewHolder builds a RushingItemViewHolder for each goods row. onBindViewHolder applies a
 * fixed set of visibilities and resizes the progress bar to the screen width. It then fills in the
 * countdown, picture, tags, price and sold volume, and records the holder in the public holders
 * list. Row clicks go to the listener from setOnItemClickListener.
 */
package com.fenmevo.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.util.common.DisplayUtil;
import com.fenmevo.shoppingguide.util.date.DateUtil;
import com.fenmevo.shoppingguide.util.format.PriceFormatter;
import com.fenmevo.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecHalfFareIngListAdapter1120 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, screen metrics, dp conversion and image loading.
     */
    private Context context;
    /**
     * Handed to the header and footer holders. The constructor casts context, so it must be an
     * Activity.
     */
    private Activity activity;
    private List<EveryRushGoodsBean> goods;
    private OnItemClickListener clickListener;

    /**
     * Every RushingItemViewHolder that has been bound, each added a single time. Nothing in this
     * adapter removes entries.
     */
    public List<RushingItemViewHolder> holders;

    private int footerCount;
    /**
     * Subtracted from the adapter position to get the goods index. The only assignment is 0 in
     * getItemViewType.
     */
    private int headerOffset;

    /**
     * The goods list is kept by reference, and the context must be an Activity.
     */
    public RecHalfFareIngListAdapter1120(Fragment fragment, Context context, List<EveryRushGoodsBean> goods) {
        this.context = context;
        this.activity = (Activity) context;
        this.goods = goods;
        this.holders = new ArrayList<>();
    }

    /**
     * Replaces the backing list and rebinds every row. The holders list keeps its earlier entries.
     */
    public void setGoodsList(List<EveryRushGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Expects a goods index; goods.size(), the footer position, is out of range.
     */
    public EveryRushGoodsBean getGoods(int position) {
        return goods.get(position);
    }

    @Override
    public int getItemCount() {
        // With 3 goods this returns 4, and position 3 is the footer; an empty list shows only the
        // footer.
        return goods.size() + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RushingItemViewHolder) {
            final RushingItemViewHolder itemHolder = (RushingItemViewHolder) holder;
            itemHolder.setPosition(position - headerOffset);
            // This is an identity check, so a holder bound many times is recorded once.
            if (!this.holders.contains(holder)) {
                this.holders.add(itemHolder);
            }
            final EveryRushGoodsBean bean = goods.get(position - headerOffset);
            // Shows the progress and oval layouts only when the round tag is non-null, non-empty
            // and not the text "null".
            if (null != bean.getRushRoundTag() && (!bean.getRushRoundTag().equals(""))
                    && (!bean.getRushRoundTag().equals("null"))) {
                // 存在场次标签
                itemHolder.progressBaseLayout.setVisibility(View.VISIBLE);
                itemHolder.ovalLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.progressBaseLayout.setVisibility(View.GONE);
                itemHolder.ovalLayout.setVisibility(View.GONE);
            }
            // Unlike a state-based bind, these visibilities are the same for every row, whatever
            // the bean's count time.
            itemHolder.viewRight.setVisibility(View.VISIBLE);
            itemHolder.viewMiddle.setVisibility(View.GONE);
            itemHolder.rushingIcon.setVisibility(View.VISIBLE);
            itemHolder.roundIngText.setVisibility(View.VISIBLE);
            itemHolder.progressBac1.setVisibility(View.VISIBLE);
            itemHolder.progressBac2.setVisibility(View.GONE);
            itemHolder.progressBac3.setVisibility(View.VISIBLE);
            itemHolder.countdownBaseLayout.setVisibility(View.VISIBLE);
            itemHolder.roundBaseLayout.setVisibility(View.GONE);
            // The cast requires progressBac3's parent to be a RelativeLayout. The params object is
            // edited in place and then reapplied below.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) itemHolder.progressBac3.getLayoutParams();
            // 30 dp converted to pixels for the current screen density.
            param.height = DisplayUtil.dp2px(context, 30.0);
            // Width is the screen width minus 20 dp. On a 1080 px screen where 20 dp converts to
            // 60 px, this gives 1020 px.
            param.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 20.0);
            // Reassigning the params makes the view lay out again with the new size; editing the
            // object alone does not.
            itemHolder.progressBac3.setLayoutParams(param);
            itemHolder.countRemindText.setText("距福利结束还剩");
            // The count time becomes hour, minute and second strings, read from the first three
            // array entries at bind time.
            String[] countdown = DateUtil.toHourMinuteSecond(bean.getCountTime());
            itemHolder.hourText.setText(countdown[0]);
            itemHolder.minuteText.setText(countdown[1]);
            itemHolder.secondText.setText(countdown[2]);
            // Set even when the round tag is null or empty, though roundBaseLayout is hidden
            // above.
            itemHolder.roundTagText.setText(bean.getRushRoundTag());
            itemHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
            itemHolder.statusText.setText("现在抢");
            itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
            itemHolder.statusIngImage.setVisibility(View.VISIBLE);
            ImageLoader.load(context, bean.getPic_url(), itemHolder.goodsPicImage);
            // Calls equals on the value, so activity_type must be non-null. "3" and "2" choose the
            // badge drawable and anything else hides it.
            if (bean.getActivity_type().equals("3")) {
                itemHolder.tag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_ju).into(itemHolder.tag1Image);
            } else if (bean.getActivity_type().equals("2")) {
                itemHolder.tag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_qiang).into(itemHolder.tag1Image);
            } else {
                itemHolder.tag1Image.setVisibility(View.GONE);
            }
            itemHolder.goodsNameText.setText(bean.getName());
            // The second tag needs a yijuhua that is not null, empty or "null", and an Hd_leixing
            // of "1", "2" or "3". In that case Hd_leixing must be non-null.
            if (null != bean.getYijuhua() && !bean.getYijuhua().equals("") && !bean.getYijuhua().equals("null")) {
                if (bean.getHd_leixing().equals("1")) {
                    itemHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_time).into(itemHolder.tag2Image);
                    itemHolder.tag2Text.setText(bean.getYijuhua());
                } else if (bean.getHd_leixing().equals("2")) {
                    itemHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_cart).into(itemHolder.tag2Image);
                    itemHolder.tag2Text.setText(bean.getYijuhua());
                } else if (bean.getHd_leixing().equals("3")) {
                    itemHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_gift).into(itemHolder.tag2Image);
                    itemHolder.tag2Text.setText(bean.getYijuhua());
                } else {
                    itemHolder.tag2Layout.setVisibility(View.GONE);
                }
            } else {
                itemHolder.tag2Layout.setVisibility(View.GONE);
            }
            // The third tag is hidden when substract is null, empty or the text "null".
            if (null != bean.getSubstract() && !bean.getSubstract().equals("") && !bean.getSubstract().equals("null")) {
                itemHolder.tag3Layout.setVisibility(View.VISIBLE);
                itemHolder.tag3Text.setText(bean.getSubstract());
            } else {
                itemHolder.tag3Layout.setVisibility(View.GONE);
            }
            itemHolder.priceText.setText(PriceFormatter.format(bean.getSale_price()));
            // The sold count is formatted with the same PriceFormatter used for the price.
            itemHolder.soldVolumeText.setText(PriceFormatter.format(bean.getItem_sold_num()));
            // The position is read when the click happens, and clickListener must already be set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    clickListener.onItemClick(v, position);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(FooterViewHolder.STATE_TEXT, "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test holds exactly when position equals goods.size(). For 3 goods, position 3
        // returns -2 and positions 0 to 2 return themselves as view types.
        footerCount = 1;
        // 最后一项为 footer
        if (position + footerCount == goods.size() + 1) {
            return -2;
        }
        // Keeps the goods index equal to the adapter position for every goods row.
        headerOffset = 0;
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 and -2 choose the header and footer layouts, inflated without a parent. Other types
        // inflate item_recycler_half_fare_ing against the parent with attachToRoot false.
        if (viewType == -1) {
            // header
            View view = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
            holder = new EveryRushListHeaderVH(view, activity);
        } else if (viewType == -2) {
            // footer
            View view = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            holder = new FooterViewHolder(view, activity);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare_ing, parent, false);
            holder = new RushingItemViewHolder(view);
        }
        return holder;
    }


    /**
     * Caches the views of item_recycler_half_fare_ing, including baseLayout, which the ready-list
     * holder does not look up.
     */
    class RushingItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The goods index from the last bind.
         */
        private int position;
        RelativeLayout baseLayout;
        RelativeLayout progressBaseLayout;  // 进度条容器
        RelativeLayout ovalLayout;

        View progressBac1;
        View progressBac2;
        View progressBac3;
        View viewLeft;
        View viewMiddle;
        View viewRight;

        LinearLayout roundBaseLayout;
        ImageView rushingIcon;
        TextView roundTagText;
        TextView roundIngText;

        LinearLayout countdownBaseLayout;   // 倒计时容器
        TextView countRemindText;
        LinearLayout hourLayout;
        TextView hourText;
        LinearLayout minuteLayout;
        TextView minuteText;
        LinearLayout secondLayout;
        TextView secondText;

        ImageView goodsPicImage;
        ImageView tag1Image;
        TextView goodsNameText;
        LinearLayout tag2Layout;
        ImageView tag2Image;
        TextView tag2Text;
        LinearLayout tag3Layout;
        TextView tag3Text;
        TextView priceText;
        LinearLayout soldVolumeLayout;  // 销量容器
        TextView soldVolumeText;
        LinearLayout statusLayout;
        TextView statusText;
        ImageView statusIngImage;

        public RushingItemViewHolder(View view) {
            super(view);
            // Each cast must match the widget type declared for that id in the layout, or
            // construction throws ClassCastException.
            baseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_base);
            progressBaseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
            ovalLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);
            progressBac1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
            progressBac2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
            progressBac3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);
            viewLeft = itemView.findViewById(R.id.item_view_left);
            viewMiddle = itemView.findViewById(R.id.item_view_middle);
            viewRight = itemView.findViewById(R.id.item_view_right);
            roundBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
            rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
            roundTagText = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
            roundIngText = (TextView) itemView.findViewById(R.id.item_tv_round_ing);
            countdownBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
            countRemindText = (TextView) itemView.findViewById(R.id.item_tv_count_remind);
            hourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
            hourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
            minuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
            minuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
            secondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);
            goodsPicImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
            tag1Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
            goodsNameText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);
            tag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
            tag2Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
            tag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
            tag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
            tag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);
            priceText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
            soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
            soldVolumeText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
            statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
            statusIngImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);
        }


        private void setPosition(int position) {
            this.position = position;
        }

    }


    /**
     * Receives the clicked row view and its adapter position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
