/*
 * Wraps a ScrollView-rooted layout containing a consumption bar chart, two message views, a
 * switch, two linear containers, a divider and a footer text. inflate builds the tree and passes
 * it to bind, which looks up each child by ID in a fixed order. bind returns a binding only when
 * all eight children are found, and otherwise throws with the missing view's resource name.
 */
package bindings;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalEnergyConsumptionBarChart;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1SwitchView;

import resources.Layouts;
import resources.ViewIds;

public final class EnergyChartBinding implements ViewBinding {
    /**
     * root and root2 refer to the same ScrollView, since bind passes rootView for both.
     */
    public final ScrollView root;
    public final ScrollView root2;
    public final ZenlaniaNominalEnergyConsumptionBarChart chart;
    public final LinearLayout chartContainer;
    public final Ob1MessageView messageTop;
    public final Ob1MessageView messageBottom;
    public final Ob1SwitchView switchView;
    public final LinearLayout secondaryContainer;
    public final View divider;
    public final TextView footerText;
    public EnergyChartBinding(ScrollView root,
            ScrollView root2,
            ZenlaniaNominalEnergyConsumptionBarChart chart,
            LinearLayout chartContainer, Ob1MessageView messageTop,
            Ob1MessageView messageBottom, Ob1SwitchView switchView,
            LinearLayout secondaryContainer, View divider,
            TextView footerText) {
        this.root = root;
        this.root2 = root2;
        this.chart = chart;
        this.chartContainer = chartContainer;
        this.messageTop = messageTop;
        this.messageBottom = messageBottom;
        this.switchView = switchView;
        this.secondaryContainer = secondaryContainer;
        this.divider = divider;
        this.footerText = footerText;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so the parent supplies layout parameters only, then attaches on
     * request; a null parent with attachToParent true throws from addView.
     */
    public static EnergyChartBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.energy_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EnergyChartBinding bind(View rootView) {
        // Tracks the ID currently being looked up, so the throw below names the first view not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw, and lookups after the
        // failure never run; for example, if the chart and container exist but the top message
        // view does not, id stays at energy_chart_message_top.
        missingId: {
            // Cast before any lookup, so a root that is not a ScrollView fails with a
            // ClassCastException even if every child exists; this same reference becomes root2.
            ScrollView root = (ScrollView) rootView;

            id = ViewIds.energy_chart_bar_chart;
            ZenlaniaNominalEnergyConsumptionBarChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart != null) {
                id = ViewIds.energy_chart_container;
                LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
                if (chartContainer != null) {
                    id = ViewIds.energy_chart_message_top;
                    Ob1MessageView messageTop = ViewBindings.findChildViewById(rootView, id);
                    if (messageTop != null) {
                        id = ViewIds.energy_chart_message_bottom;
                        Ob1MessageView messageBottom = ViewBindings.findChildViewById(rootView, id);
                        if (messageBottom != null) {
                            id = ViewIds.energy_chart_switch;
                            Ob1SwitchView switchView = ViewBindings.findChildViewById(rootView, id);
                            if (switchView != null) {
                                id = ViewIds.energy_chart_secondary_container;
                                LinearLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
                                if (secondaryContainer != null) {
                                    id = ViewIds.energy_chart_divider;
                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                    // The divider is typed as a plain View, so a view of any type
                                    // under this ID satisfies the lookup.
                                    if (divider != null) {
                                        id = ViewIds.energy_chart_footer;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // The unchecked cast repeats the one above; both root
                                            // and root2 end up holding rootView.
                                            return new EnergyChartBinding((ScrollView) rootView, root, chart,
                                                    chartContainer, messageTop, messageBottom, switchView,
                                                    secondaryContainer, divider, footerText);
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName converts the numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
