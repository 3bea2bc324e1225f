/*
 * One Gson-mapped transition: an id, a priority and its filter list. It is comparable, so a sort
 * puts the highest priority first.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Transition implements Comparable<Transition>{


	/**
	 * Transition ID
	 */
	@Expose
	@SerializedName("id")
	private int mId;

	/**
	 * Priority
	 */
	@Expose
	@SerializedName("priority")
	private int mPriority;

	/**
	 * Filters definition
	 */
	@Expose
	@SerializedName("filter")
	private ArrayList<TransitionFilter> mTransitionFilters = new ArrayList<>();



	public int getId() {
		return mId;
	}

	public void setId(int aId) {
		this.mId = aId;
	}

	public int getPriority() {
		return mPriority;
	}

	public void setPriority(int aPriority) {
		this.mPriority = aPriority;
	}

	/**
	 * Live list, empty when the JSON has no filter key.
	 */
	public ArrayList<TransitionFilter> getTransitionFilters() {
		return mTransitionFilters;
	}

	public void setTransitionFilters(ArrayList<TransitionFilter> aTransitionFilters) {
		this.mTransitionFilters = aTransitionFilters;
	}

	/**
	 * to allow order by priority on collection sort.
	 */
	@Override
	public int compareTo(Transition aTransition) {
		// The arguments are swapped to give a descending order: for this priority 5 and the other
		// priority 2, compare(2, 5) is negative, so the priority-5 transition sorts before the
		// priority-2 one.
		return Integer.compare(aTransition.getPriority(), mPriority);
	}


}
