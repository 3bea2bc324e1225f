/*
 * Comparator that is true when the second argument is greater than the first.
 */
package criteria;

public class GreaterThanOperator implements LongComparator {

	@Override
	public boolean compare(final long rightTerm, final long leftTerm) {
		return leftTerm > rightTerm;
	}

	public String getSymbol() {
		return ">";
	}

}
