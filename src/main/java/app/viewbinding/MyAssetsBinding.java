/*
 * Gives the assets screen typed access to its title bar, CXC balance text, detail button, claim,
 * buy-more and referral rows and the refresh layout. inflate builds activity_assets_my and passes
 * the root to bind, which looks up the seven views one after another and throws at the first that
 * is missing. Only when all are found does it call the constructor, which stores them unchanged.
 * getRoot returns the root as a LinearLayout for the activity to show.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Binding of the assets screen (activity_assets_my): the CXC balance, its detail button, the claim, buy-more and referral rows and the pull-to-refresh layout. MyAssetsActivity builds it in createViewBinding, where it also requires the views it does not keep.
 */
public final class MyAssetsBinding implements ViewBinding {
    /**
     * Private; outside code reaches the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnCxcDetail;

    @NonNull
    public final LinearLayout lnCxcClaim;

    @NonNull
    public final LinearLayout lnCxcMore;

    @NonNull
    public final LinearLayout lnCxcRefer;

    /**
     * Kept with its SmartRefreshLayout type, so its refresh methods can be called without a cast.
     */
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final CommonTitleView titleView;

    @NonNull
    public final AppCompatTextView tvTotalCxcBalance;

    /**
     * Stores each view as given; nothing checks the arguments, so a caller building it directly
     * must supply the right views.
     */
    public MyAssetsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCxcDetail, @NonNull LinearLayout lnCxcClaim, @NonNull LinearLayout lnCxcMore, @NonNull LinearLayout lnCxcRefer, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull CommonTitleView titleView, @NonNull AppCompatTextView tvTotalCxcBalance) {
        this.rootView = rootView;
        this.btnCxcDetail = btnCxcDetail;
        this.lnCxcClaim = lnCxcClaim;
        this.lnCxcMore = lnCxcMore;
        this.lnCxcRefer = lnCxcRefer;
        this.smartRefreshLayout = smartRefreshLayout;
        this.titleView = titleView;
        this.tvTotalCxcBalance = tvTotalCxcBalance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root can be added below only when attachToParent is true;
        // that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_assets_my, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view that is missing. */
    @NonNull
    public static MyAssetsBinding bind(@NonNull View rootView) {
        // One id variable is reused, so the throw reports the id of the lookup that just failed.
        // The order here fixes which view is named when several are missing: with ln_cxc_more and
        // title_view both absent, ln_cxc_more is reported.
        int id = R.id.btn_cxc_detail;
        ImageView btnCxcDetail = ViewBindings.findChildViewById(rootView, id);
        if (btnCxcDetail == null) {
            // getResourceName gives the id's full package:type/entry name, so the message points
            // at the exact view in the layout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_cxc_claim;
        LinearLayout lnCxcClaim = ViewBindings.findChildViewById(rootView, id);
        if (lnCxcClaim == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_cxc_more;
        LinearLayout lnCxcMore = ViewBindings.findChildViewById(rootView, id);
        if (lnCxcMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_cxc_refer;
        LinearLayout lnCxcRefer = ViewBindings.findChildViewById(rootView, id);
        if (lnCxcRefer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.smartRefreshLayout;
        SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (smartRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.title_view;
        CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_total_cxc_balance;
        AppCompatTextView tvTotalCxcBalance = ViewBindings.findChildViewById(rootView, id);
        if (tvTotalCxcBalance == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException; the argument
        // order matches the constructor's parameters.
        return new MyAssetsBinding((LinearLayout) rootView, btnCxcDetail, lnCxcClaim, lnCxcMore, lnCxcRefer, smartRefreshLayout, titleView, tvTotalCxcBalance);
    }
}
