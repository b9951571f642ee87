package com.quabeza.flashman.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of the home screen's CommonTabLayout (no icons).
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
