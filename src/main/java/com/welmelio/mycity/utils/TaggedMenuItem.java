/*
 * Wraps an existing MenuItem and adds a String tag that is null until setTag is called. The tag
 * lives only in the wrapper and is never passed to the wrapped item. Every method overridden here
 * forwards to the wrapped item, so changes made through the wrapper or the original are seen by
 * both. Setters return what the wrapped item returns, not this wrapper, so a chain such as
 * setTitle(...).setIcon(...) continues on the wrapped item. Code that needs the tag must keep its
 * own reference to the TaggedMenuItem.
 */
package com.welmelio.mycity.utils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

// Delegates every call to the wrapped menu item and adds a tag
public final class TaggedMenuItem implements MenuItem {
    private final MenuItem menuItem;
    private String tag;

    /**
     * The wrapped item is stored as given, without a null check. equals and hashCode are not
     * overridden, so a wrapper never equals the item it wraps.
     */
    public TaggedMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasSubMenu() {
        return this.menuItem.hasSubMenu();
    }

    public MenuItem setEnabled(boolean enabled) {
        // Returns the wrapped item's result, not this wrapper; the other setters below follow the
        // same rule.
        MenuItem item = this.menuItem.setEnabled(enabled);
        return item;
    }

    public MenuItem setChecked(boolean checked) {
        MenuItem item = this.menuItem.setChecked(checked);
        return item;
    }

    public boolean isEnabled() {
        return this.menuItem.isEnabled();
    }

    public boolean isCheckable() {
        return this.menuItem.isCheckable();
    }

    public MenuItem setActionProvider(ActionProvider actionProvider) {
        MenuItem item = this.menuItem.setActionProvider(actionProvider);
        return item;
    }

    public boolean isActionViewExpanded() {
        return this.menuItem.isActionViewExpanded();
    }

    public boolean isVisible() {
        return this.menuItem.isVisible();
    }

    public MenuItem setActionView(View view) {
        MenuItem item = this.menuItem.setActionView(view);
        return item;
    }

    public MenuItem setActionView(int resId) {
        MenuItem item = this.menuItem.setActionView(resId);
        return item;
    }

    public MenuItem setAlphabeticShortcut(char alphaChar) {
        MenuItem item = this.menuItem.setAlphabeticShortcut(alphaChar);
        return item;
    }

    public boolean isChecked() {
        return this.menuItem.isChecked();
    }

    public MenuItem setCheckable(boolean checkable) {
        MenuItem item = this.menuItem.setCheckable(checkable);
        return item;
    }

    public boolean expandActionView() {
        return this.menuItem.expandActionView();
    }

    public ContextMenu.ContextMenuInfo getMenuInfo() {
        ContextMenu.ContextMenuInfo menuInfo = this.menuItem.getMenuInfo();
        return menuInfo;
    }

    /**
     * The id, group and order are those of the wrapped item, so lookups by id in a Menu find the
     * wrapped item, not this wrapper.
     */
    public int getItemId() {
        return this.menuItem.getItemId();
    }

    public char getAlphabeticShortcut() {
        return this.menuItem.getAlphabeticShortcut();
    }

    public View getActionView() {
        View actionView = this.menuItem.getActionView();
        return actionView;
    }

    public CharSequence getTitle() {
        CharSequence title = this.menuItem.getTitle();
        return title;
    }

    public int getOrder() {
        return this.menuItem.getOrder();
    }

    public Intent getIntent() {
        Intent intent = this.menuItem.getIntent();
        return intent;
    }

    public int getGroupId() {
        return this.menuItem.getGroupId();
    }

    public char getNumericShortcut() {
        return this.menuItem.getNumericShortcut();
    }

    public boolean collapseActionView() {
        return this.menuItem.collapseActionView();
    }

    public Drawable getIcon() {
        Drawable icon = this.menuItem.getIcon();
        return icon;
    }

    public ActionProvider getActionProvider() {
        ActionProvider actionProvider = this.menuItem.getActionProvider();
        return actionProvider;
    }

    public SubMenu getSubMenu() {
        SubMenu subMenu = this.menuItem.getSubMenu();
        return subMenu;
    }

    public CharSequence getTitleCondensed() {
        CharSequence titleCondensed = this.menuItem.getTitleCondensed();
        return titleCondensed;
    }

    public MenuItem setTitle(CharSequence title) {
        MenuItem item = this.menuItem.setTitle(title);
        return item;
    }

    public MenuItem setTitle(int title) {
        MenuItem item = this.menuItem.setTitle(title);
        return item;
    }

    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        MenuItem item = this.menuItem.setOnActionExpandListener(listener);
        return item;
    }

    public MenuItem setVisible(boolean visible) {
        MenuItem item = this.menuItem.setVisible(visible);
        return item;
    }

    /**
     * This is the only setter here with no return value, matching the MenuItem signature;
     * setShowAsActionFlags below returns the wrapped result instead.
     */
    public void setShowAsAction(int actionEnum) {
        this.menuItem.setShowAsAction(actionEnum);
    }

    public MenuItem setTitleCondensed(CharSequence title) {
        MenuItem item = this.menuItem.setTitleCondensed(title);
        return item;
    }

    public MenuItem setNumericShortcut(char numericChar) {
        MenuItem item = this.menuItem.setNumericShortcut(numericChar);
        return item;
    }

    public MenuItem setIcon(Drawable icon) {
        MenuItem item = this.menuItem.setIcon(icon);
        return item;
    }

    public MenuItem setIcon(int iconRes) {
        MenuItem item = this.menuItem.setIcon(iconRes);
        return item;
    }

    public MenuItem setIntent(Intent intent) {
        MenuItem item = this.menuItem.setIntent(intent);
        return item;
    }

    public MenuItem setShortcut(char numericChar, char alphaChar) {
        MenuItem item = this.menuItem.setShortcut(numericChar, alphaChar);
        return item;
    }

    public MenuItem setShowAsActionFlags(int actionEnum) {
        MenuItem item = this.menuItem.setShowAsActionFlags(actionEnum);
        return item;
    }

    /**
     * MenuItem methods not overridden in this class run their interface default bodies, not the
     * wrapped item's.
     */
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        MenuItem item = this.menuItem.setOnMenuItemClickListener(menuItemClickListener);
        return item;
    }
}
