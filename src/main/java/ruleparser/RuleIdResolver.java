package ruleparser;

import com.v3d.zalveren.internal.configuration.exception.ConfigurationParsingException;

/**
 * Checks the id of a voice status rule received from the server: the id is the kind of rule that
 * voice.classifier.CoverageRule evaluates.
 */
public class RuleIdResolver {

    /**
     * Rule kinds CoverageRule knows.
     */
    private static final int[] KINDS = {1, 2, 3, 4, 5, 6, 8, 9, 10, 13};

    /**
     * @return the rule kind for the id
     * @throws ConfigurationParsingException when no rule of that kind exists
     */
    public int resolve(int ruleId) throws ConfigurationParsingException {
        for (int kind : KINDS) {
            if (kind == ruleId) {
                return kind;
            }
        }
        throw new ConfigurationParsingException("Unknown voice status rule id " + ruleId);
    }
}
