package criteria;

import com.orange.labs.mrusagequality.tools.criteriaParser.ComputingWithValueZeroException;

import java.util.Iterator;

/**
 * Parser for the criteria. Returns a boolean depending on the given rates
 *
 */
public class CriteriaParser {

    /**
     * Evaluate the given criteria depending on the rates
     * @param criteria The criteria to evaluate
     * @param downloadRate The current download rate
     * @param uploadRate The current upload rate
     * @param latency The current latency rate
     * @return True if the criteria is satisfied
     * @throws ComputingWithValueZeroException
     */
    public static boolean evaluate(final String criteria, final long downloadRate, final long uploadRate,
            final long latency) throws ComputingWithValueZeroException {
        // An empty or null criteria string counts as satisfied.
        boolean returnValue = true;
        if (criteria != null && criteria.length() > 0) {
            String regex = criteria.trim();
            int index = 0;
            String operator = null;
            // Terms are split on single '|' or '&' characters; operators are applied left to right
            // with no precedence, so "a|b&c" means "(a|b)&c".
            for (String term : regex.split("[|&]")) {
                boolean result = evaluateTerm(term, downloadRate, uploadRate, latency);
                // The first term has no preceding operator and is combined with the initial true,
                // giving its own result.
                if ((operator == null) || operator.equals("&")) {
                    returnValue = (returnValue && result);
                } else if (operator.equals("|")) {
                    returnValue = (returnValue || result);
                }
                // The index walks past the term and reads the one-character separator that follows
                // it, which applies to the next term.
                index = (index + term.length());
                if (index < regex.length()) {
                    operator = regex.substring(index, (index + 1));
                    index = (index + 1);
                }
                // No need to continue if exist an evaluation true and no AND term follows
                if (operator != null && operator.equals("|") && returnValue && regex.indexOf('&', index) == -1) {
                    break;
                }
            }
        }
        return returnValue;
    }

    /**
     * Check if the variable used in criteria is correct and returns the value
     * @param variable The variable used in criteria
     * @param downlink The current downlink rate
     * @param uplink The current uplink rate
     * @param latency The current latency rate
     * @return The current rate chosen, -1 if the variable is unknown
     */
    public static long resolveValue(final String variable, final long downlink, final long uplink, final long latency) {
        // Returns -1 for null, empty or unknown names; "dl", "ul" and "l" are the only recognised
        // names.
        if (variable == null || variable.length() <= 0) {
            return -1;
        }
        switch (variable) {
            case "dl":
                return downlink;
            case "ul":
                return uplink;
            case "l":
                return latency;
            default:
                return -1;
        }
    }

    /**
     * Evaluate the term
     * @param term The term to evaluate
     * @param downlink The current downlink rate
     * @param uplink The current uplink rate
     * @param latency The current latency rate
     * @return The boolean depending on the rate
     * @throws ComputingWithValueZeroException
     */
    public static boolean evaluateTerm(final String term, final long downlink, final long uplink, final long latency)
            throws ComputingWithValueZeroException {
        // A new registry is built for every term.
        OperatorRegistry registery = new OperatorRegistry();
        int operatorIndex = -1;
        for (String operatorStr : registery.getSymbols()) {
            // If no operator is found, operatorIndex stays -1 and substring throws
            // StringIndexOutOfBoundsException.
            operatorIndex = term.indexOf(operatorStr);
            if (operatorIndex != -1) {
                break;
            }
        }
        // The variable name is taken as is, so spaces around it make resolveValue return -1.
        String variableStr = term.substring(0, operatorIndex);
        String operatorStr = term.substring(operatorIndex, operatorIndex + 1);
        // The threshold must parse as an int; anything else throws NumberFormatException. Example:
        // "dl>500" gives variable "dl", operator ">" and number 500.
        int number = Integer.parseInt(term.substring(operatorIndex + 1, term.length()));
        long value = resolveValue(variableStr, downlink, uplink, latency);
        LongComparator operator = registery.getOperator(operatorStr);

        // A resolved value of zero aborts the whole evaluation with an exception instead of a
        // comparison.
        if (0 == value) {
            throw new ComputingWithValueZeroException();
        }

        // Asks whether the measured value stands in the operator's relation to the threshold, e.g.
        // value > number.
        return operator.compare(number, value);
    }
}
