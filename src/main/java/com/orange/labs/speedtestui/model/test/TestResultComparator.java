/*
 * Orders test results newest first by date, with null results after every non-null one. Equal
 * dates, and two nulls, compare as -1, so it never returns 0.
 */
package com.orange.labs.speedtestui.model.test;

import com.orange.labs.speedtestcore.model.test.TestResult;

import java.util.Comparator;

public class TestResultComparator implements Comparator<TestResult> {

    @Override
    public int compare(TestResult currentResult, TestResult previousResult) {
        if (previousResult == null) {
            return -1;
        }
        else
            if (currentResult == null) {
                return 1;
            }
            else {
                return previousResult.getDate() > currentResult.getDate()?1:-1;
            }
    }
}
