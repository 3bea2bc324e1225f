/*
 * Comparator that is true when the second argument is smaller than the first.
 */
package criteria;

public class LessThanOperator implements LongComparator {

	@Override
	public boolean compare(final long rightTerm, final long leftTerm) {
		return leftTerm < rightTerm;
	}

	public String getSymbol() {
		return "<";
	}
}
