/*
 * Base for serializable identities: subclasses supply equality, hashing, an initialized check and
 * a validity test. The base adds a cached validity flag and a last-used flag, and both are written
 * out with the object.
 */
package com.orange.authentication.manager;

import java.io.Serializable;

public abstract class OLAuthenticationIdentity implements Serializable
{
	private boolean mIsValid;
	private boolean mIsLastUsed = false;

	OLAuthenticationIdentity()
	{
	}

	// ********** Method(s) overridden from superclass Object **********

	@Override
	public abstract boolean equals(Object object);

	@Override
	public abstract int hashCode();

	// ********** Public method(s) **********

	public boolean isValid()
	{
		// Validity is recomputed through getValidity on every call, so the field only caches the
		// latest result.
		setValid();
		return mIsValid;
	}

	// ********** Package level method(s) **********

	abstract boolean isInitialized();
	
	boolean isLastUsed()
	{
		return mIsLastUsed;
	}


	void setIsLastUsed(boolean isLastUsed)
	{
		mIsLastUsed = isLastUsed;
	}


	// ********** Protected method(s) **********

	protected abstract boolean getValidity();

	protected void setValid()
	{
		mIsValid = getValidity();
	}
}
