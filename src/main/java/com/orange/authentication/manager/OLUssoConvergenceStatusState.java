/*
 * Enumerates convergence states and maps an integer index back to its constant.
 */
package com.orange.authentication.manager;

enum OLUssoConvergenceStatusState {
	CREATED,
	MERGE,
	MERGED,
	UNMERGED,
	DOWNGRADED_to_I,
	DOWNGRADED_to_M,
	UNMERGED_C;
	
	static OLUssoConvergenceStatusState valueOf(int value) {
		// Index is the declaration order, so 2 gives MERGED, while -1 or 7 throws.
		if (value < 0 || value >= values().length) throw new IndexOutOfBoundsException();
		return values()[value];
	}
}
