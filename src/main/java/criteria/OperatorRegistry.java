/*
 * Maps the symbols "<" and ">" to their comparators. CriteriaParser builds one registry per term
 * and looks the operator up by its symbol.
 */
package criteria;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class OperatorRegistry {

	public Map<String, LongComparator> operators = null;

	public OperatorRegistry() {
		operators = new Hashtable<String, LongComparator>();
		LessThanOperator lessThanOperator = new LessThanOperator();
		this.operators.put(lessThanOperator.getSymbol(), lessThanOperator);
		GreaterThanOperator greaterThanOperator = new GreaterThanOperator();
		this.operators.put(greaterThanOperator.getSymbol(), greaterThanOperator);
	}

	public LongComparator getOperator(final String symbol) {
		return operators.get(symbol);
	}
	
	/**
	 * Hashtable key order is unspecified, and CriteriaParser stops at the first symbol it finds in
	 * a term.
	 */
	public Set<String> getSymbols(){
		return operators.keySet();
	}
}
