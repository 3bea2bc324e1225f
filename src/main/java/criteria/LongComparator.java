/*
 * Test between two long values; each implementation defines the relation it checks.
 */
package criteria;

public interface LongComparator {
	public boolean compare(final long rightTerm, final long leftTerm);
}
