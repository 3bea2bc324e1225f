/*
 * Shows a text tooltip in a PopupWindow centred above an anchor view and, unless told to stay,
 * dismisses it after a delay read from resources. One inflated layout and one popup are reused for
 * every call, so a new show replaces the previous text and position. Dismissal runs through a
 * Handler message with what 100. Each show cancels any pending message before scheduling a new
 * one, and hide dismisses at once. Disabling blocks new tooltips but leaves a visible one on
 * screen.
 */
package tooltip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.logging.Logger2;

import app.resources.attrs.LayoutIds;
import app.resources.attrs.MenuIds;
import resources.TooltipIds;

public class TooltipWindow {
    public Context context;
    public PopupWindow popup;
    public LayoutInflater inflater;
    public View view;

    public boolean enabled;
    public int showDelay;

    /**
     * Message 100 is the delayed auto-dismiss; the isShowing check makes a late message harmless
     * after hide.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100 && popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            return true;
        }
    });

    public TooltipWindow(Context ctx) {
        context = ctx;
        popup = new PopupWindow(ctx);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(MenuIds.tooltipLayout, null);

        showDelay = context.getResources().getInteger(LayoutIds.tooltipShowDelay);
        enabled = true;
    }

    public void show(View anchor, String message) {
        showToolTip(anchor, message, false);
    }

    public void hide() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void setEnabled(boolean enabled) {
        Logger2.instance.debug("TooltipWindow","enable: " + enabled);
        this.enabled = enabled;
    }

    public void showToolTip(View anchor, String message, boolean stay) {
        if (!enabled) {
            Logger2.instance.debug("TooltipWindow","showToolTip: tooltips disabled. Not showing.");
            return;
        }

        int xOnScreen[] = new int[2];

        TextView text = (TextView) view.findViewById(TooltipIds.tooltipText);
        if (text != null) {
            text.setText(message);
        }

        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setContentView(view);

        anchor.getLocationOnScreen(xOnScreen);
        Rect anchorRect = new Rect(xOnScreen[0], xOnScreen[1], (xOnScreen[0] + anchor.getWidth()), (xOnScreen[1] + anchor.getHeight()));

        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupHeight = view.getMeasuredHeight();
        int popupWidth = view.getMeasuredWidth();

        // Example: an anchor at (100, 500) sized 200x40 has centerX 200, so an 80x30 popup lands
        // at x 160 and y 500 - 45 = 455, leaving a gap of half its height above the anchor.
        int popupX = anchorRect.centerX() - popupWidth / 2;
        int popupY = anchorRect.top - (int) (popupHeight * 1.5);

        popup.showAtLocation(anchor, 0, popupX, popupY);

        // Cancelling first stops an earlier show's timer from closing this tooltip early; with
        // stay true nothing is rescheduled, so the tooltip lasts until hide.
        handler.removeMessages(100);
        if (!stay) {
            handler.sendEmptyMessageDelayed(100, showDelay);
        }
    }
}
