/*
 * A serializable holder for one tab name; the no-argument constructor leaves the name null.
 */
package com.fenmevo.shoppingguide.ui.widget.tablayout;

import java.io.Serializable;

/**
 * 标签页实体
 */
public class TabEntity implements Serializable {
    private String name;

    public TabEntity() {
    }

    public TabEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
