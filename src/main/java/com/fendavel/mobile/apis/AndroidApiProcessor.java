/*
 * Dispatches an incoming mobile request to the first Android processor that can handle it and
 * returns that processor's response. Each processor declares one exact request class. `process`
 * walks the processor array in order, and `tryProcess` checks the class match, casts the request
 * and runs it; a failure or a null result moves on to the next processor. The client and activity
 * given at construction are passed unchanged to every processor call. When nothing answers, the
 * request is logged and null is returned.
 */
package com.fendavel.mobile.apis;

import android.app.Activity;

import com.fendavel.common.StackException;
import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.processors.AbstractAndroidProcessor;
import com.fendavel.mobile.apis.processors.AndroidBatteryInformationProcessor;
import com.fendavel.mobile.apis.processors.AndroidConfigureSpeechSynthesisProcessor;
import com.fendavel.mobile.apis.processors.AndroidLaunchApplicationProcessor;
import com.fendavel.mobile.apis.processors.AndroidSetVolumeProcessor;
import com.fendavel.mobile.apis.processors.alarm.AndroidReadAlarmProcessor;
import com.fendavel.mobile.apis.processors.alarm.AndroidWriteAlarmProcessor;
import com.fendavel.mobile.apis.processors.calendar.AndroidReadCalendarProcessor;
import com.fendavel.mobile.apis.requests.MobileAbstractRequest;
import com.fendavel.mobile.apis.responses.MobileAbstractResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public final class AndroidApiProcessor {

	private static final Logger logger = LoggerFactory.getLogger(AndroidApiProcessor.class);

	/**
	 * Shared by every instance built with the two-argument constructor. Array order is the order
	 * in which processors are tried, so when two accept the same class the earlier one wins.
	 */
	private static final AbstractAndroidProcessor<?, ?>[] defaultProcessors = {
			// Calendars
			new AndroidReadCalendarProcessor(),
			// Alarms
			new AndroidReadAlarmProcessor(),
			new AndroidWriteAlarmProcessor(),
			// Volume
			new AndroidSetVolumeProcessor(),
			// VUI
			new AndroidConfigureSpeechSynthesisProcessor(),
			// Battery
			new AndroidBatteryInformationProcessor(),
			// Application launcher
			new AndroidLaunchApplicationProcessor()
			};

	// Attributes
	private AbstractAndroidProcessor<?, ?>[] processors;
	private final ChatClient client;
	private final Activity activity;

	/**
	 * Constructor
	 */
	public AndroidApiProcessor(ChatClient client, Activity activity) {
		this(client, activity, defaultProcessors);
	}

	/**
	 * Constructor
	 */
	public AndroidApiProcessor(ChatClient client, Activity activity, AbstractAndroidProcessor<?, ?>... processors) {
		// The caller's array is kept as given, not copied, so later changes to it change which
		// processors run. A null array makes `process` log and return null for every request.
		this.processors = processors;
		this.activity = activity;
		this.client = client;
	}

	/**
	 * Runs the processor if it accepts the request; returns null when it does not or when it fails.
	 */
	@SuppressWarnings("unchecked")
	private <R extends MobileAbstractRequest, A extends MobileAbstractResponse> MobileAbstractResponse tryProcess(
			AbstractAndroidProcessor<R, A> processor, MobileAbstractRequest request) {
		// `accepts` matches the exact runtime class, so a subclass of the processor's request
		// class is not accepted.
		if (processor.accepts(request)) {
			try {
				// The unchecked cast only rebinds the wildcard types; `getRequestClass().cast`
				// does the checked narrowing that `accepts` has already guaranteed.
				return ((AbstractAndroidProcessor<R, A>) processor).process(client, activity, processor.getRequestClass().cast(request));
			} catch (Throwable t) {
				// Any exception or error is logged and swallowed, so the caller sees null and
				// `process` goes on to the next processor.
				logger.error(t.getMessage(), t);
			}
		}
		return null;
	}

	/**
	 * Returns the first non-null response among the processors, or null if none could handle the request.
	 */
	public MobileAbstractResponse process(MobileAbstractRequest request) {
		if (processors != null) {
			for (AbstractAndroidProcessor<?, ?> processor : processors) {
				MobileAbstractResponse response = tryProcess(processor, request);
				if (response != null) {
					return response;
				}
			}
		}
		// Also reached with an empty or null array. The request is serialized with `toJson` so the
		// log shows its type and parameters.
		logger.error("Impossible to process request [" + request.toJson() + "]", new StackException());
		return null;
	}

}
