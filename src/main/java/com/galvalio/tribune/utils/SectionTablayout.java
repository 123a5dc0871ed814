/*
 * Tab layout that gives each added tab a view inflated from LayoutIds.sectionTab, with the tab's
 * text copied into its sectionTabText label.
 */
package com.galvalio.tribune.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import AppResources.LayoutIds;
import AppResources.ViewIds;

public class SectionTablayout extends TabLayout {
    public SectionTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        LayoutInflater factory = LayoutInflater.from(getContext());

        // Inflated unattached because super.addTab attaches it. The layout root must be a
        // RelativeLayout or the cast throws.
        final RelativeLayout tabView = (RelativeLayout) factory.inflate(LayoutIds.sectionTab, SectionTablayout.this, false);

        final TextView tabTextView = tabView.findViewById(ViewIds.sectionTabText);
        tabTextView.setText(tab.getText());

        // The custom view has to be set before super.addTab so the tab is added with it.
        tab.setCustomView(tabView);
        super.addTab(tab, position, setSelected);
    }
}
