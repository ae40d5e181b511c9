/*
 * Wraps one of several layouts in a single binding, with variant deciding how getRoot casts the
 * stored root: 2 as a ScrollView, 3 and 6 as a ConstraintLayout, and any other value through
 * asLinearLayout. The header, body and footer slots are untyped Views whose meaning depends on the
 * variant.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
    // 区分所绑定的布局，决定根视图的类型
    public final int variant;
    /**
     * The root that getRoot returns; its real class must match the class that the variant's branch
     * casts it to.
     */
    public final ViewGroup layout;
    public final View bodyView;
    public final View footerView;
    public final View headerView;

    public ContentBinding(ViewGroup layout, View headerView, View bodyView, View footerView, int variant) {
        this.variant = variant;
        this.layout = layout;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
    }

    /**
     * Each branch, default included, casts the same layout field, so any variant whose root is not
     * a LinearLayout throws ClassCastException here.
     */
    public final LinearLayout asLinearLayout() {
        switch (variant) {
            case 0: return (LinearLayout) layout;
            case 1: return (LinearLayout) layout;
            case 4: return (LinearLayout) layout;
            case 5: return (LinearLayout) layout;
            default: return (LinearLayout) layout;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return asLinearLayout();
            case 1: return asLinearLayout();
            case 2: return (ScrollView) layout;
            case 3: return (ConstraintLayout) layout;
            case 4: return asLinearLayout();
            case 5: return asLinearLayout();
            case 6: return (ConstraintLayout) layout;
            default: return asLinearLayout();
        }
    }

    // Variant 5 (BadgesMineView's view_badges_mine): the three badge images, by the names the
    // account tab reads them under.

    public final View getIvActiveBadges() {
        return headerView;
    }

    public final View getIvCreativeBadges() {
        return bodyView;
    }

    public final View getIvSocialBadges() {
        return footerView;
    }
}
