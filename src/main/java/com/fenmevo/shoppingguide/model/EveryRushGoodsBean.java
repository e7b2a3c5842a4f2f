/*
 * Carries one goods item parsed from the server's JSON. The server fields have only getters, and
 * the adapters read the name, picture, price, sold count and tag fields through them. Three more
 * fields have setters, so client code can fill them before binding: the round tag, the countdown
 * state and the countdown time.
 */
package com.fenmevo.shoppingguide.model;

/**
 * 商品：抢购列表与商品列表共用；时间以秒为单位
 */
public class EveryRushGoodsBean {
    private String id;
    private String name;
    private String pic_url;
    private double sale_price;
    private int item_sold_num;
    private String activity_type;
    private String yijuhua;
    private String hd_leixing;
    private String substract;
    private String start_time;
    private String qiang_sort;
    private long server_time;

    /** 以下由客户端计算：场次标签、倒计时状态、倒计时秒数 */
    private String rushRoundTag;
    private int countTag;
    /**
     * Seconds left on the countdown; RecHalfFareIngListAdapter1120 passes it to DateUtil to get
     * the hour, minute and second texts.
     */
    private long countTime;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPic_url() { return pic_url; }
    public double getSale_price() { return sale_price; }
    public int getItem_sold_num() { return item_sold_num; }
    public String getActivity_type() { return activity_type; }
    public String getYijuhua() { return yijuhua; }
    public String getHd_leixing() { return hd_leixing; }
    public String getSubstract() { return substract; }
    public String getStart_time() { return start_time; }
    public String getQiang_sort() { return qiang_sort; }
    public long getServer_time() { return server_time; }

    public String getRushRoundTag() { return rushRoundTag; }
    public void setRushRoundTag(String rushRoundTag) { this.rushRoundTag = rushRoundTag; }
    public int getCountTag() { return countTag; }
    public void setCountTag(int countTag) { this.countTag = countTag; }
    public long getCountTime() { return countTime; }
    public void setCountTime(long countTime) { this.countTime = countTime; }
}
