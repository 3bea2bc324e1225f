/*
 * Progress bar that, when its window becomes visible, jumps to its maximum and starts a background
 * thread running ProgressAnimationTask with the earlier progress and a Handler. setAnimate turns
 * this off. While the animating flag is set, a later visibility change does not start the
 * animation again.
 */
package com.orange.common.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimateProgressBar extends ProgressBar {
    
    private boolean animating;
    
    private boolean animateEnabled = true;
    
    /*
     * Class constructor.
     */
    public AnimateProgressBar( Context context ) {
        super( context );
    }

    public AnimateProgressBar( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public AnimateProgressBar( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    /*
     * 
     * Public utility methods.
     * 
     */

    public void animateToMax() {
        // Nothing starts at progress 0, so a bar that has no progress yet is left as it is and
        // animating stays false.
        if( this.getProgress() != 0 ) {
            this.animating = true;
            final int progress = this.getProgress();
            // Created on the calling thread so the task can post back to that thread's Looper. The
            // calling thread therefore needs a Looper, as the UI thread has.
            final Handler handler = new Handler();
            this.setProgress( this.getMax() );
            new Thread( new ProgressAnimationTask( this, progress, handler ) ).start();
        }
    }

    /*
     * Overridden methods.
     */

    @Override
    protected void onWindowVisibilityChanged( int visibility ) {
        super.onWindowVisibilityChanged( visibility );
        if( this.animateEnabled && visibility == VISIBLE && !this.animating ) {
            this.animateToMax();
        }
    }

    /*
     * 
     * Accessors (getters & setters).
     * 
     */

    public void setAnimate( boolean animate ) {
        this.animateEnabled = animate;
    }

}
