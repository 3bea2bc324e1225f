/*
 * Measures the children of a ConstraintWidgetContainer through the container's Measurer and
 * re-runs the solve on system until sizes settle. measure first tries the container's J1, or K1
 * with L1, when layoutFlags and the measure modes allow; otherwise applyDirectMeasures measures
 * children, collectMatchConstraints gathers MATCH_CONSTRAINT children, and logPass re-solves after
 * each pass that changed a size or baseline. applyWidgetMeasure is the one place where a widget's
 * state goes into the shared measureState, through the Measurer, and back. A measure call runs at
 * most one first pass and two intermediate passes.
 */
package app.layout;

import androidx.constraintlayout.core.c_2;
import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.Optimizer;
import androidx.constraintlayout.core.widgets.VirtualLayout;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import app.layout.groups.WidgetCollector;

import java.util.ArrayList;

public class ConstraintSolver {

    /**
     * Rebuilt by collectMatchConstraints on each full measure and then read by index during the
     * passes; holds every child with MATCH_CONSTRAINT on at least one axis, in child order.
     */
    public final ArrayList<ConstraintWidget> matchConstraintWidgets = new ArrayList<>();
    /**
     * Set once by the constructor; receives the c2 and w1 calls in logPass and supplies K() and
     * J() for the starting wrap-content maxima, and may be a different container from the layout
     * passed to measure.
     */
    public ConstraintWidgetContainer system;
    /**
     * One instance is reused for every applyWidgetMeasure call, so any field not set before the
     * Measurer runs still holds what the previous measurement left there.
     */
    public MeasureState measureState = new MeasureState();

    /**
     * Obtained from the container through N1(); measureWidget is called once per measured widget
     * and performLayout once at the end of applyDirectMeasures.
     */
    public interface Measurer {
        void measureWidget(ConstraintWidget widget, MeasureState measure);

        void performLayout();
    }


    /**
     * Scratch record handed to Measurer.measureWidget: the solver fills the behaviours, width,
     * height and measureStrategy, and applyWidgetMeasure copies left, top, fillHorizontal and
     * baseline back onto the widget and returns fillVertical.
     */
    public static class MeasureState {
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public int left;
        public int top;
        public boolean fillHorizontal;
        public boolean fillVertical;

        public int baseline;

        /**
         * Set by this class only to NONE, PASS_ONE or PASS_TWO, and put back to NONE after each
         * measurement.
         */
        public int measureStrategy;

        public static int NONE = 0;
        public static int PASS_ONE = 1;
        public static int PASS_TWO = 2;
    }

    public ConstraintSolver(final ConstraintWidgetContainer system) {
        this.system = system;
    }

    /**
     * Fills out the incoming measure with the dimensions of the incoming constraint widget
     * @return whether another solver pass is needed
     */
    public final boolean applyWidgetMeasure(
            final Measurer measurer,
            final ConstraintWidget constraint,
            final int measures){
        // Loads C(), V(), Y() and z() of the widget; left, top, fillHorizontal and baseline are
        // not reset, so the measurer must write them or values from the previous widget are copied
        // onto this one.
        this.measureState.horizontalBehavior = constraint.C();
        this.measureState.verticalBehavior = constraint.V();
        this.measureState.width = constraint.Y();
        this.measureState.height = constraint.z();
        // Reset first, so a measurer that leaves it untouched yields a false return.
        this.measureState.fillVertical = false;
        this.measureState.measureStrategy = measures;
        boolean hasToBeSquare = (this.measureState.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
        boolean hasToBeBaseline = (this.measureState.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
        // Both flags need MATCH_CONSTRAINT on their axis and f0 above 0; e.g. horizontal
        // MATCH_CONSTRAINT, f0 = 1.5 and y[0] == 4 make the measurer see FIXED horizontally while
        // the widget itself keeps MATCH_CONSTRAINT.
        boolean hasRatio = hasToBeSquare && constraint.f0 > 0;
        boolean hasBaseline = hasToBeBaseline && constraint.f0 > 0;
        if (hasRatio) {
            if (constraint.y[0] == 4) {
                this.measureState.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
            }
        }
        if (hasBaseline) {
            if (constraint.y[1] == 4) {
                this.measureState.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
            }
        }
        // After the measurer returns, left, top, fillHorizontal and baseline are pushed to o1, P0,
        // O0 and E0 in that order.
        measurer.measureWidget(constraint, this.measureState);
        constraint.o1(this.measureState.left);
        constraint.P0(this.measureState.top);
        constraint.O0(this.measureState.fillHorizontal);
        constraint.E0(this.measureState.baseline);
        // Put back to NONE so the shared state does not carry this call's pass marker.
        this.measureState.measureStrategy = MeasureState.NONE;
        return this.measureState.fillVertical;
    }

    /**
     * Measures every child that the solver cannot size on its own, then lets the measurer finish.
     */
    public final void applyDirectMeasures(
            final ConstraintWidgetContainer layout) {
        // The Y1(64) result and the Measurer from N1() are read once before the loop and used for
        // every child.
        int childCount = layout.V0.size();
        final boolean optimizing = layout.Y1(64);
        final ConstraintSolver.Measurer measurer = layout.N1();
        for (int i = 0; i < childCount; i++) {
            final ConstraintWidget child = layout.V0.get(i);
            // Guidelines, Barriers and children with n0() true are never handed to the measurer
            // here.
            if (child instanceof Guideline) {
                continue;
            }
            if (child instanceof Barrier) {
                continue;
            }
            if (child.n0()) {
                continue;
            }
            // With Y1(64) set, a child whose e and f runs both have e.j set is skipped; a child
            // with either run null is still considered.
            if (optimizing) {
                WidgetRun hRun = child.e;
                if (hRun != null) {
                    WidgetRun vRun = child.f;
                    if (vRun != null && hRun.e.j && vRun.e.j) {
                        continue;
                    }
                }
            }
            ConstraintWidget.DimensionBehaviour horizontalBehavior = child.w(0);
            ConstraintWidget.DimensionBehaviour verticalBehavior = child.w(1);
            boolean horizontalDone = false;
            boolean verticalDone = false;
            // Both axes MATCH_CONSTRAINT with w and x other than 1 marks both axes done, so the
            // child is not measured here.
            if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && child.w != 1
                    && verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && child.x != 1) {
                horizontalDone = true;
                verticalDone = true;
            }
            if (!horizontalDone) {
                // These shortcuts apply only when Y1(1) is set and the child is not a
                // VirtualLayout; e.g. horizontal MATCH_CONSTRAINT with w == 0, vertical
                // WRAP_CONTENT and k0() false marks horizontal done, so the child is skipped.
                if (layout.Y1(1) && !(child instanceof VirtualLayout)) {
                    if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && child.w == 0
                            && verticalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && !child.k0()) {
                        horizontalDone = true;
                    }
                    if (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && child.x == 0
                            && horizontalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && !child.k0()) {
                        verticalDone = true;
                    }
                    // Any MATCH_CONSTRAINT axis together with f0 above 0 marks both axes done.
                    if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            || verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        if (child.f0 > 0) {
                            horizontalDone = true;
                            verticalDone = true;
                        }
                    }
                }
            }
            // A child with no MATCH_CONSTRAINT axis is always measured; one with such an axis is
            // measured only when neither done flag is set, e.g. horizontal MATCH_CONSTRAINT while
            // Y1(1) is false.
            if (!(horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)) {
                this.applyWidgetMeasure(measurer, child, MeasureState.NONE);

            } else if (!(horizontalDone || verticalDone)) {
                this.applyWidgetMeasure(measurer, child, MeasureState.NONE);

            }
        }
        // Runs once after the loop even when no child was measured.
        measurer.performLayout();
    }

    /**
     * Calls o1 and P0 with the given numbers while e1 and d1 hold 0, then restores e1 and d1 from
     * the K() and J() values read first; the passName argument does not affect the result.
     */
    public final void logPass(final ConstraintWidgetContainer layout, final String passName, final int fromPass, final int width, final int height){
        int previousWidth =layout.K();
        int previousHeight = layout.J();
        layout.e1(0);
        layout.d1(0);
        layout.o1(width);
        layout.P0(height);
        layout.e1(previousWidth);
        layout.d1(previousHeight);
        // measure passes 0 for the first pass and 1 or 2 for intermediate passes, always with the
        // layout size it read on entry.
        system.c2(fromPass);
        system.w1();
    }

    /**
     * Calculates the measure calculations for an entire constrait container
     * @return always 0
     */
    public long
    measure(final ConstraintWidgetContainer layout, int layoutFlags, int startingWidth, int startingHeight,
            int widthMode, int widthSize, int heightMode, int heightSize, int minWidth, int maxWidth) {

        // layoutWidth and layoutHeight are captured before any resizing below, so every logPass
        // call gets these starting values.
        final ConstraintSolver.Measurer measurer = layout.N1();
        int childCount = layout.V0.size();
        int layoutWidth = layout.Y();
        int layoutHeight = layout.z();
        // Flag 128 alone enables both the pre-scan and the optimized route even when the modes are
        // not both EXACTLY; flag 64 only enables the pre-scan.
        boolean horizontalWrapOptimized = Optimizer.b(layoutFlags, 128);
        boolean solved = horizontalWrapOptimized || Optimizer.b(layoutFlags, 64);

        // affect a preLayout if possible
        if (solved) {
            for (int i = 0; i < childCount; i++) {
                final ConstraintWidget widget = layout.V0.get(i);
                ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.C();
                ConstraintWidget.DimensionBehaviour verticalBehavior = widget.V();
                boolean ratio = horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && widget.x() > 0;
                if (widget.k0() && ratio) {
                    solved = false;
                    break;
                }
                if (widget.m0() && ratio) {
                    solved = false;
                    break;
                }
                if (widget instanceof VirtualLayout) {
                    solved = false;
                    break;
                }
                if (widget.k0() || widget.m0()) {
                    solved = false;
                    break;
                }
            }
        }
        if (solved) {
            boolean measureFlag = c_2.r;
        }
        // 1073741824 is the EXACTLY measure mode
        boolean optimized =  solved & (widthMode == 1073741824
                        && heightMode == 1073741824
                        || horizontalWrapOptimized);

        // try a direct match
        boolean allSolved;
        int optimizationLevel;
        if (optimized) {
            // Sizes are capped by I() and H(); only an EXACTLY axis whose current Y() or z()
            // differs is changed, each change followed by R1().
            int actualWidth = Math.min(layout.I(), widthSize);
            int actualHeight = Math.min(layout.H(), heightSize);
            if (widthMode == 1073741824 && layout.Y() != actualWidth) {
                layout.o1(actualWidth);
                layout.R1();
            }
            if (heightMode == 1073741824 && layout.z() != actualHeight) {
                layout.P0(actualHeight);
                layout.R1();
            }
            // Both EXACTLY uses J1 and sets level 2; otherwise K1 runs and L1 is added for the
            // single EXACTLY axis, so the level here ends at 0 or 1.
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                allSolved = layout.J1(horizontalWrapOptimized);
                optimizationLevel = 2;
            } else {
                allSolved = layout.K1(horizontalWrapOptimized);
                if (widthMode == 1073741824) {
                    allSolved &= layout.L1(horizontalWrapOptimized, 0);
                    optimizationLevel = 1;
                } else {
                    optimizationLevel = 0;
                }
                if (heightMode == 1073741824) {
                    allSolved = layout.L1(horizontalWrapOptimized, 1) & allSolved;
                    optimizationLevel++;
                }
            }
            // t1 runs only when every call above returned true.
            if (allSolved) {
                layout.t1(
                        widthMode == 1073741824,
                        heightMode == 1073741824);
            }
        } else {
            allSolved = false;
            optimizationLevel = 0;
        }

        // optimisations can't be used, blarg
        if (!allSolved || optimizationLevel != 2) {
            // O1() is saved here and handed back through b2 once the passes finish.
            int computations = layout.O1();
            if (childCount > 0) {
                this.applyDirectMeasures(layout);
            }
            // Runs even with no children, clearing any list left from a previous call.
            this.collectMatchConstraints(layout);
            int constraintsSize = matchConstraintWidgets.size();
            if (childCount > 0) {
                this.logPass(layout, "First pass", 0, layoutWidth, layoutHeight);
            }
            if (constraintsSize > 0) {
                boolean needSolverPass = false;
                ConstraintWidget.DimensionBehaviour horizontalBehaviour = layout.C();
                ConstraintWidget.DimensionBehaviour verticalBehaviour = layout.V();
                boolean containerWrapContent =
                        horizontalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                boolean containerVerticalWrapContent =
                        verticalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                // The maxima start at the larger of the container's Y() or z() and system's K() or
                // J(), and grow when a resized widget's O() or t() passes them, to O() plus the
                // RIGHT anchor's f() or t() plus the BOTTOM anchor's f().
                int maxHorizontalWrapContent = Math.max(layout.Y(), this.system.K());
                int maxVerticalWrapContent = Math.max(layout.z(), this.system.J());
                for (int i = 0; i < constraintsSize; i++) {
                    ConstraintWidget widget = matchConstraintWidgets.get(i);
                    // VirtualLayout widgets are measured once with PASS_ONE before the main loop
                    // and skipped inside it; their J1() result can also request another pass.
                    if (widget instanceof VirtualLayout) {
                        int width = widget.Y();
                        int height = widget.z();
                        boolean measured = this.applyWidgetMeasure(measurer, widget, MeasureState.PASS_ONE);
                        needSolverPass |= measured;
                        int measuredWidth = widget.Y();
                        int measuredHeight = widget.z();
                        if (measuredWidth != width) {
                            widget.o1(measuredWidth);
                            if (containerWrapContent && widget.O() > maxHorizontalWrapContent) {
                                int wrapWidth = widget.O() + widget.q(ConstraintAnchor.Type.RIGHT).f();
                                maxHorizontalWrapContent = Math.max(maxHorizontalWrapContent, wrapWidth);
                            }
                            // A changed width or height forces another solver pass whatever
                            // applyWidgetMeasure returned.
                            needSolverPass = true;
                        }
                        if (measuredHeight != height) {
                            widget.P0(measuredHeight);
                            if (containerVerticalWrapContent && widget.t() > maxVerticalWrapContent) {
                                int wrapHeight =
                                        widget.t() + widget.q(ConstraintAnchor.Type.BOTTOM).f();
                                maxVerticalWrapContent = Math.max(maxVerticalWrapContent, wrapHeight);
                            }
                            needSolverPass = true;
                        }
                        needSolverPass |= ((VirtualLayout) widget).J1();
                    }
                }
                // At most two passes: j 0 measures with PASS_ONE and j 1 with PASS_TWO, and a need
                // set by the VirtualLayout pre-pass counts toward the first.
                int passesCount = 2;
                for (int j = 0; j < passesCount; j++) {
                    for (int i = 0; i < constraintsSize; i++) {
                        ConstraintWidget widget = matchConstraintWidgets.get(i);
                        // Skips WidgetCollector widgets that are not VirtualLayout, Guidelines,
                        // widgets with X() equal to 8, widgets whose runs are both solved when
                        // optimized, and the VirtualLayout widgets handled above.
                        if (widget instanceof WidgetCollector && !(widget instanceof VirtualLayout)) {
                            continue;
                        }
                        if (widget instanceof Guideline) {
                            continue;
                        }
                        if (widget.X() == 8) {
                            continue;
                        }
                        if (optimized && widget.e.e.j && widget.f.e.j) {
                            continue;
                        }
                        if (widget instanceof VirtualLayout) {
                            continue;
                        }
                        int width = widget.Y();
                        int height = widget.z();
                        int baseline = widget.r();
                        int measureStrategy = MeasureState.PASS_ONE;
                        if (j == 1) {
                            measureStrategy = MeasureState.PASS_TWO;
                        }
                        boolean measured = this.applyWidgetMeasure(measurer, widget, measureStrategy);
                        needSolverPass |= measured;
                        int measuredWidth = widget.Y();
                        int measuredHeight = widget.z();
                        if (measuredWidth != width) {
                            widget.o1(measuredWidth);
                            if (containerWrapContent && widget.O() > maxHorizontalWrapContent) {
                                int wrapWidth = widget.O() + widget.q(ConstraintAnchor.Type.RIGHT).f();
                                maxHorizontalWrapContent = Math.max(maxHorizontalWrapContent, wrapWidth);
                            }
                            needSolverPass = true;
                        }
                        if (measuredHeight != height) {
                            widget.P0(measuredHeight);
                            if (containerVerticalWrapContent && widget.t() > maxVerticalWrapContent) {
                                int wrapHeight =
                                        widget.t() + widget.q(ConstraintAnchor.Type.BOTTOM).f();
                                maxVerticalWrapContent = Math.max(maxVerticalWrapContent, wrapHeight);
                            }
                            needSolverPass = true;
                        }
                        // For widgets with b0() true, a baseline that changed across the
                        // measurement also forces another pass.
                        if (widget.b0()) {
                            int measuredBaseline = widget.r();
                            if (baseline != measuredBaseline) {
                                needSolverPass = true;
                            }
                        }
                    }
                    // E.g. if pass 0 changes one width, logPass runs with pass number 1 and pass 1
                    // follows; if pass 1 changes nothing, the loop breaks without another logPass.
                    if (needSolverPass) {
                        this.logPass(layout, "intermediate pass", j + 1, layoutWidth, layoutHeight);
                        needSolverPass = false;
                    } else {
                        break;
                    }
                }
            }
            // Restores the value saved from O1() before the passes.
            layout.b2(computations);
        }

        return 0;
    }

    /**
     * Clears the list first so repeated measure calls do not accumulate widgets; R1() on the
     * layout runs after collection even when nothing matched.
     */
    public void collectMatchConstraints(final ConstraintWidgetContainer layout) {
        matchConstraintWidgets.clear();
        int childCount = layout.V0.size();
        for (int i = 0; i < childCount; i++) {
            final ConstraintWidget widget = layout.V0.get(i);
            final ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.C();
            final ConstraintWidget.DimensionBehaviour verticalBehavior = widget.V();
            // A child is collected when either C() or V() is MATCH_CONSTRAINT.
            final boolean horizontalMatchConstrained = (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
            final boolean verticalMatchConstrained = (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
            if (horizontalMatchConstrained || verticalMatchConstrained) {
                matchConstraintWidgets.add(widget);
            }
        }
        layout.R1();
    }
}
