package com.galvalio.tribune.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import AppResources.LayoutIds;
import AppResources.ViewIds;

import app.util.FontCache;

public class CustomTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    /**
     * Expects tab.getCustomView() to be a RelativeLayout whose first child is the label TextView, as built in
     * addTab. Any other view throws ClassCastException.
     */
    public void updateTabFont(TabLayout.Tab tab, boolean isBold) {
        RelativeLayout view = (RelativeLayout) tab.getCustomView();
        TextView tabTV = (TextView) view.getChildAt(0);
        Typeface typeface = isBold ? FontCache.getTypeface(getContext(), "AppleSDGothicNeo-Bold.otf") : FontCache.getTypeface(getContext(), "AppleSDGothicNeo-Regular.otf");
        tabTV.setTypeface(typeface);
    }
    void initFont() {
        addOnTabSelectedListener(this);
    }

    /**
     * Switches the tab's label back to the regular face.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabFont(tab, false);
    }

    /**
     * Switches the tab's label to the bold face.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabFont(tab, true);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setCustomProvider(CustomTabProvider provider){
    }

    /**
     * The label view is inflated unattached because super.addTab attaches it, so the custom view
     * must be set before that call. A tab whose getPosition() is 0 starts bold.
     */
    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        LayoutInflater factory = LayoutInflater.from(getContext());

        final RelativeLayout tabView = (RelativeLayout) factory.inflate(LayoutIds.customTab, CustomTabLayout.this, false);
        final TextView tabTextView = tabView.findViewById(ViewIds.customTabText);
        tabTextView.setText(tab.getText());

        if (tab.getPosition() == 0)
            tabTextView.setTypeface(FontCache.getTypeface(getContext(), "AppleSDGothicNeo-Bold.otf"));

        tab.setCustomView(tabView);
        super.addTab(tab, position, setSelected);
    }

    public interface CustomTabProvider {
    }

    @Override
    public void selectTab(Tab tab, boolean updateIndicator) {
        super.selectTab(tab, updateIndicator);
    }

    @Override
    public Tab newTab() {
        return super.newTab();
    }
}
