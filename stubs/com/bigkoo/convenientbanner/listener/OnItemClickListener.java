package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's item click callback (the library is not served by Maven Central).
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
