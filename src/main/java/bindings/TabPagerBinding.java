/*
 * Wraps a LinearLayout-rooted layout with a tab strip, a divider and a ViewPager2. inflate builds
 * the tree and passes it to bind, which looks up the three children by ID and throws with the
 * missing one's resource name if any is absent.
 */
package bindings;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import resources.Layouts;
import resources.ViewIds;

public final class TabPagerBinding implements ViewBinding {
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final View divider;
    public final ViewPager2 pager;
    /**
     * Refers to the same view as root, because bind passes the root for both.
     */
    public final LinearLayout container;
    public TabPagerBinding(LinearLayout root, TabLayout tabLayout,
            View divider, ViewPager2 pager, LinearLayout container) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.pager = pager;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only supplies layout parameters; addView then attaches
        // it on request, which needs a non-null parent.
        View root = inflater.inflate(Layouts.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks to the throw with id still set to that lookup; for example, a
        // missing divider leaves id at tab_pager_divider and skips the pager lookup.
        missingId: {
            id = ViewIds.tab_pager_tabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = ViewIds.tab_pager_divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = ViewIds.tab_pager_pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                    if (pager != null) {
                        // Cast unchecked, so a root that is not a LinearLayout throws a
                        // ClassCastException once all three children are found.
                        LinearLayout container = (LinearLayout) rootView;
                        return new TabPagerBinding((LinearLayout) rootView, tabLayout, divider, pager, container);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
