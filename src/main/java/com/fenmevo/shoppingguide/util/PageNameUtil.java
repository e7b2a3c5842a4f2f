package com.fenmevo.shoppingguide.util;

/**
 * 统计页面名称：前缀加标识，如 f_nine 与 3 得到 f_nine_3；标识为空时只用前缀
 */
public class PageNameUtil {
    public static String getPageName(String prefix, String id) {
        return id == null || id.isEmpty() ? prefix : prefix + "_" + id;
    }
}
