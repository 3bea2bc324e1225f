package com.orange.care.app.ui.widget.datepicker;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * {@link ViewAnimator} that announces the current date to accessibility services.
 */
public class AccessibleDateAnimator extends ViewAnimator {

	/**
	 * Epoch milliseconds that are read aloud the next time the window state changes.
	 */
	public long dateMillis;


	public AccessibleDateAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * On window state changes, the event text is replaced by the formatted date.
	 */
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// Only window state changes are rewritten; every other event type keeps the default
		// behavior.
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			event.getText().clear();
			// Figure out what the accessibility string representation is and put it in the list of strings.
			long millis = dateMillis;
			// Spoken as weekday, date and year, following the device locale.
			int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
			String dateString = DateUtils.formatDateTime(getContext(), millis, flags);

			final List<CharSequence> eventText = event.getText();
			eventText.add(dateString);

			// Returning true marks the event as fully populated, so child views add no text to it.
			return true;
		} else {
			return super.dispatchPopulateAccessibilityEvent(event);
		}
	}

	public void setDateMillis(long dateMillis) {
		this.dateMillis = dateMillis;
	}
}
