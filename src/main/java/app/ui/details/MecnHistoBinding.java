/*
 * Binds a ScrollView layout to typed public fields: a bar chart, two messages, a switch, two
 * groups, two icons, seven separators and seventeen labels. inflate creates the tree and passes
 * its root to bind. bind looks up all thirty-seven descendants by id in a fixed order and
 * constructs the binding only if every one is found. The first missing id stops the chain, and its
 * resource name goes into the thrown exception. Callers then reach views through the fields and
 * getRoot instead of repeated id lookups.
 */
package app.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.care.conso.ui.mecn.MecnBarChart;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1SwitchView;

import app.core.resources.ViewIds;
import app.core.resources.LayoutIds;

/**
 * Holds thirty-nine view references: thirty-seven descendants plus the root stored twice under two
 * names. All fields are final and public, so the set of views is fixed for the lifetime of the
 * binding and can be read without getters.
 */
public final class MecnHistoBinding implements ViewBinding {
    /**
     * barChart is the first view bind looks up, so a layout lacking it fails before any other id
     * is searched.
     */
    public final MecnBarChart barChart;
    public final Button actionButton;
    /**
     * headerGroup and contentGroup are ConstraintLayout Group helpers. In that library, visibility
     * set on a Group is applied to the views it references, so these fields can show or hide sets
     * of views at once.
     */
    public final Group headerGroup;
    public final Group contentGroup;
    /**
     * divider, the seven separators and footerSeparator are typed as plain View. bind therefore
     * accepts any view class under those ids and checks only that they exist.
     */
    public final View divider;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    /**
     * constraintLayout and relativeLayout are containers found below the root, not the root
     * itself, which is typed as ScrollView.
     */
    public final ConstraintLayout constraintLayout;
    /**
     * topMessage and bottomMessage share one type, so only their ids tell them apart. Swapping the
     * two ids in the layout would still bind without error.
     */
    public final Ob1MessageView topMessage;
    public final Ob1MessageView bottomMessage;
    public final RelativeLayout relativeLayout;
    public final Ob1SwitchView switchView;
    public final View separatorOne;
    public final View separatorTwo;
    public final View separatorThree;
    public final View separatorFour;
    public final View separatorFive;
    public final View separatorSix;
    public final View separatorSeven;
    /**
     * The seventeen labels are TextViews looked up in numbered order, one to seventeen. A gap in
     * the layout is therefore reported at the lowest-numbered missing label.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView labelEleven;
    public final TextView labelTwelve;
    public final TextView labelThirteen;
    public final TextView labelFourteen;
    public final TextView labelFifteen;
    public final TextView labelSixteen;
    public final TextView labelSeventeen;
    public final View footerSeparator;
    /**
     * root and scrollView hold the same instance when built by bind, since both constructor
     * arguments come from one cast.
     */
    public final ScrollView root;
    public final ScrollView scrollView;
    /**
     * Takes its thirty-nine arguments in this order: root, scrollView, then the descendants in the
     * order bind looks them up. Each is stored without checks, so a direct caller passing null
     * gets a binding with a null field.
     */
    public MecnHistoBinding(final ScrollView root, final ScrollView scrollView, final MecnBarChart barChart, final Button actionButton, final Group headerGroup, final Group contentGroup, final View divider, final ImageView leftIcon, final ImageView rightIcon, final ConstraintLayout constraintLayout, final Ob1MessageView topMessage, final Ob1MessageView bottomMessage, final RelativeLayout relativeLayout, final Ob1SwitchView switchView, final View separatorOne, final View separatorTwo, final View separatorThree, final View separatorFour, final View separatorFive, final View separatorSix, final View separatorSeven, final TextView labelOne, final TextView labelTwo, final TextView labelThree, final TextView labelFour, final TextView labelFive, final TextView labelSix, final TextView labelSeven, final TextView labelEight, final TextView labelNine, final TextView labelTen, final TextView labelEleven, final TextView labelTwelve, final TextView labelThirteen, final TextView labelFourteen, final TextView labelFifteen, final TextView labelSixteen, final TextView labelSeventeen, final View footerSeparator) {
        this.root = root;
        this.scrollView = scrollView;
        this.barChart = barChart;
        this.actionButton = actionButton;
        this.headerGroup = headerGroup;
        this.contentGroup = contentGroup;
        this.divider = divider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.constraintLayout = constraintLayout;
        this.topMessage = topMessage;
        this.bottomMessage = bottomMessage;
        this.relativeLayout = relativeLayout;
        this.switchView = switchView;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
        this.separatorSeven = separatorSeven;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.footerSeparator = footerSeparator;
    }

    /**
     * Narrows the ViewBinding return type to ScrollView, so callers get the scroll container
     * without casting.
     */
    @Override
    public ScrollView getRoot() {
        return this.root;
    }

    /**
     * Looks up the descendants in a fixed order, nesting each further lookup inside the non-null
     * check of the previous one. Lookups stop at the first absence, and the remaining ids are
     * never searched. Only the innermost branch returns; every other path falls through to the
     * throw at the end.
     */
    public static MecnHistoBinding bind(final View view) {
        // The cast comes before any lookup, so a root that is not a ScrollView throws
        // ClassCastException, not the missing-view exception.
        final ScrollView scrollView = (ScrollView) view;
        // barChartId holds the current id for every step, not just the chart, so after a failed
        // lookup it names exactly the view that was absent. For example, with the chart and action
        // button present but headerGroup missing, it ends holding mecn_histo_header_group and the
        // message names that resource.
        int barChartId = ViewIds.mecn_histo_bar_chart;
        // findChildViewById searches the descendants of view and never matches view itself, so an
        // id placed only on the root ScrollView counts as missing here. The result type is
        // inferred from the assignment, so a view of another class under this id throws
        // ClassCastException instead of returning null.
        final MecnBarChart barChart = ViewBindings.findChildViewById(view, barChartId);
        if (barChart != null) {
            barChartId = ViewIds.mecn_histo_action_button;
            final Button actionButton = ViewBindings.findChildViewById(view, barChartId);
            if (actionButton != null) {
                barChartId = ViewIds.mecn_histo_header_group;
                // Group helpers are found by the same descendant search as ordinary views, so each
                // needs its own id inside the layout.
                final Group headerGroup = ViewBindings.findChildViewById(view, barChartId);
                if (headerGroup != null) {
                    barChartId = ViewIds.mecn_histo_content_group;
                    final Group contentGroup = ViewBindings.findChildViewById(view, barChartId);
                    if (contentGroup != null) {
                        barChartId = ViewIds.mecn_histo_divider;
                        final View divider = ViewBindings.findChildViewById(view, barChartId);
                        if (divider != null) {
                            barChartId = ViewIds.mecn_histo_left_icon;
                            final ImageView leftIcon = ViewBindings.findChildViewById(view, barChartId);
                            if (leftIcon != null) {
                                barChartId = ViewIds.mecn_histo_right_icon;
                                final ImageView rightIcon = ViewBindings.findChildViewById(view, barChartId);
                                if (rightIcon != null) {
                                    barChartId = ViewIds.mecn_histo_constraint_layout;
                                    final ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, barChartId);
                                    if (constraintLayout != null) {
                                        barChartId = ViewIds.mecn_histo_top_message;
                                        final Ob1MessageView topMessage = ViewBindings.findChildViewById(view, barChartId);
                                        if (topMessage != null) {
                                            barChartId = ViewIds.mecn_histo_bottom_message;
                                            final Ob1MessageView bottomMessage = ViewBindings.findChildViewById(view, barChartId);
                                            if (bottomMessage != null) {
                                                barChartId = ViewIds.mecn_histo_relative_layout;
                                                final RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, barChartId);
                                                if (relativeLayout != null) {
                                                    // switchView is the twelfth and last of the single
                                                    // views. After it come the repeated series of
                                                    // separators and then labels.
                                                    barChartId = ViewIds.mecn_histo_switch_view;
                                                    final Ob1SwitchView switchView = ViewBindings.findChildViewById(view, barChartId);
                                                    if (switchView != null) {
                                                        // The separators are looked up one to seven in
                                                        // order. If separatorFour is the first one missing,
                                                        // the sixteenth lookup returns null and the message
                                                        // names mecn_histo_separator_four.
                                                        barChartId = ViewIds.mecn_histo_separator_one;
                                                        final View separatorOne = ViewBindings.findChildViewById(view, barChartId);
                                                        if (separatorOne != null) {
                                                            barChartId = ViewIds.mecn_histo_separator_two;
                                                            final View separatorTwo = ViewBindings.findChildViewById(view, barChartId);
                                                            if (separatorTwo != null) {
                                                                barChartId = ViewIds.mecn_histo_separator_three;
                                                                final View separatorThree = ViewBindings.findChildViewById(view, barChartId);
                                                                if (separatorThree != null) {
                                                                    barChartId = ViewIds.mecn_histo_separator_four;
                                                                    final View separatorFour = ViewBindings.findChildViewById(view, barChartId);
                                                                    if (separatorFour != null) {
                                                                        barChartId = ViewIds.mecn_histo_separator_five;
                                                                        final View separatorFive = ViewBindings.findChildViewById(view, barChartId);
                                                                        if (separatorFive != null) {
                                                                            barChartId = ViewIds.mecn_histo_separator_six;
                                                                            final View separatorSix = ViewBindings.findChildViewById(view, barChartId);
                                                                            if (separatorSix != null) {
                                                                                barChartId = ViewIds.mecn_histo_separator_seven;
                                                                                final View separatorSeven = ViewBindings.findChildViewById(view, barChartId);
                                                                                if (separatorSeven != null) {
                                                                                    // Label lookups start at the twentieth step. A
                                                                                    // layout missing both labelNine and labelTwelve
                                                                                    // reports only labelNine, because the chain stops
                                                                                    // there.
                                                                                    barChartId = ViewIds.mecn_histo_label_one;
                                                                                    final TextView labelOne = ViewBindings.findChildViewById(view, barChartId);
                                                                                    if (labelOne != null) {
                                                                                        barChartId = ViewIds.mecn_histo_label_two;
                                                                                        final TextView labelTwo = ViewBindings.findChildViewById(view, barChartId);
                                                                                        if (labelTwo != null) {
                                                                                            barChartId = ViewIds.mecn_histo_label_three;
                                                                                            final TextView labelThree = ViewBindings.findChildViewById(view, barChartId);
                                                                                            if (labelThree != null) {
                                                                                                barChartId = ViewIds.mecn_histo_label_four;
                                                                                                final TextView labelFour = ViewBindings.findChildViewById(view, barChartId);
                                                                                                if (labelFour != null) {
                                                                                                    barChartId = ViewIds.mecn_histo_label_five;
                                                                                                    final TextView labelFive = ViewBindings.findChildViewById(view, barChartId);
                                                                                                    if (labelFive != null) {
                                                                                                        barChartId = ViewIds.mecn_histo_label_six;
                                                                                                        final TextView labelSix = ViewBindings.findChildViewById(view, barChartId);
                                                                                                        if (labelSix != null) {
                                                                                                            barChartId = ViewIds.mecn_histo_label_seven;
                                                                                                            final TextView labelSeven = ViewBindings.findChildViewById(view, barChartId);
                                                                                                            if (labelSeven != null) {
                                                                                                                barChartId = ViewIds.mecn_histo_label_eight;
                                                                                                                final TextView labelEight = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                if (labelEight != null) {
                                                                                                                    barChartId = ViewIds.mecn_histo_label_nine;
                                                                                                                    final TextView labelNine = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                    if (labelNine != null) {
                                                                                                                        barChartId = ViewIds.mecn_histo_label_ten;
                                                                                                                        final TextView labelTen = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                        if (labelTen != null) {
                                                                                                                            barChartId = ViewIds.mecn_histo_label_eleven;
                                                                                                                            final TextView labelEleven = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                            if (labelEleven != null) {
                                                                                                                                barChartId = ViewIds.mecn_histo_label_twelve;
                                                                                                                                final TextView labelTwelve = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                                if (labelTwelve != null) {
                                                                                                                                    barChartId = ViewIds.mecn_histo_label_thirteen;
                                                                                                                                    final TextView labelThirteen = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                                    if (labelThirteen != null) {
                                                                                                                                        barChartId = ViewIds.mecn_histo_label_fourteen;
                                                                                                                                        final TextView labelFourteen = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                                        if (labelFourteen != null) {
                                                                                                                                            barChartId = ViewIds.mecn_histo_label_fifteen;
                                                                                                                                            final TextView labelFifteen = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                                            if (labelFifteen != null) {
                                                                                                                                                barChartId = ViewIds.mecn_histo_label_sixteen;
                                                                                                                                                final TextView labelSixteen = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                                                if (labelSixteen != null) {
                                                                                                                                                    barChartId = ViewIds.mecn_histo_label_seventeen;
                                                                                                                                                    final TextView labelSeventeen = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                                                    if (labelSeventeen != null) {
                                                                                                                                                        // footerSeparator is the thirty-seventh and last
                                                                                                                                                        // lookup. Reaching it means every other required
                                                                                                                                                        // view was found.
                                                                                                                                                        barChartId = ViewIds.mecn_histo_footer_separator;
                                                                                                                                                        final View footerSeparator = ViewBindings.findChildViewById(view, barChartId);
                                                                                                                                                        if (footerSeparator != null) {
                                                                                                                                                            // Passes scrollView twice, once as root and once as
                                                                                                                                                            // scrollView, followed by the descendants in lookup
                                                                                                                                                            // order, which matches the constructor's parameter
                                                                                                                                                            // order.
                                                                                                                                                            return new MecnHistoBinding(scrollView, scrollView, barChart, actionButton, headerGroup, contentGroup, divider, leftIcon, rightIcon, constraintLayout, topMessage, bottomMessage, relativeLayout, switchView, separatorOne, separatorTwo, separatorThree, separatorFour, separatorFive, separatorSix, separatorSeven, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen, labelSixteen, labelSeventeen, footerSeparator);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs for any null lookup. getResourceName converts the last id tried into its full
        // resource name. If that id has no resource entry, getResourceName throws
        // Resources.NotFoundException instead of this exception being built.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(barChartId)));
    }

    /**
     * Inflating with attachToRoot true would return the container instead of the layout's own
     * root, so inflate passes false. bind needs the layout's own root, the ScrollView. A non-null
     * container still supplies layout parameters for the new root.
     */
    public static MecnHistoBinding inflate(final LayoutInflater layoutInflater, final ViewGroup container, final boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.mecn_histo, container, false);
        // container must be non-null when attachToParent is true, or addView fails. Attaching
        // happens before bind runs.
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
