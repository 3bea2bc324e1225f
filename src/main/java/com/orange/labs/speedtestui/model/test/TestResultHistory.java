/*
 * Keeps a bounded, newest-first list of test results. addTestResult appends a result, re-sorts
 * with TestResultComparator, then trims the list first by count and then by age; both checks can
 * also be called on their own. Only the list is serialized: the limits, timestamp and comparator
 * are transient and readObject resets them, so a loaded history uses 15 items and 90 days whatever
 * its constructor received. The other methods look up results by index or date and manage a
 * nullable per-result checked flag.
 */
package com.orange.labs.speedtestui.model.test;

import com.orange.labs.speedtestcore.model.test.TestResult;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestResultHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient int maxItems = 15;

    private transient int maxDays = 90;

    private transient long timeStamp = -1;

    private transient TestResultComparator comparator = new TestResultComparator();

    /**
     * Null until the first add or setHistory; every method except removeTestResult(int) tolerates
     * null.
     */
    private List<TestResult> history;

    public TestResultHistory(int pMaxItems, int pMaxDays) {
        super();
        maxItems = pMaxItems;
        maxDays = pMaxDays;
    }

    /**
     * Transient fields are not read from the stream and their initializers do not run during
     * deserialization, so they are set here; without this the comparator would be null after
     * loading.
     */
    private void readObject(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
        pIn.defaultReadObject();
        maxItems = 15;
        maxDays = 90;
        timeStamp = -1;
        comparator = new TestResultComparator();
    }

    public void addTestResult(TestResult pTestResult) {
        if (history == null) {
            history = new ArrayList<TestResult>();
        }
        history.add(pTestResult);
        // Sorting must come before trimming, because both checks assume the oldest results sit at
        // the end.
        Collections.sort(history, comparator);
        checkForNbMaxItems();
        checkForDate();
    }

    public boolean checkForDate() {
        boolean result = false;
        if (history != null && history.size() > 0) {
            boolean needToContinue = true;
            // Walks from the oldest end and stops at the first result still inside the window,
            // since every result before it is newer.
            for (int i = history.size()-1; i >= 0 && needToContinue; i--) {
                TestResult testResult = history.get(i);
                // Nulls sort to the end, so a null there stops all age pruning.
                if (testResult == null) {
                    break;
                }
                // With 90 days the limit is 90 × 86,400,000 = 7,776,000,000 ms, and the 24L keeps
                // the product in long arithmetic. A maxDays of 0 or less turns age pruning off.
                if(maxDays > 0 && (System.currentTimeMillis() - testResult.getDate() > maxDays * 24L * 3600 * 1000)) {
                    removeTestResult(testResult);
                    result = true;
                }
                else {
                    needToContinue = false;
                }
            }
        }
        return result;
    }

    public boolean checkForNbMaxItems() {
        boolean result = false;
        if (history != null && history.size() > 0) {
            // Each pass drops the element at index maxItems, the oldest extra one; with 17 results
            // and a limit of 15, two passes each remove index 15.
            while(history.size()>maxItems) {
                history.remove(maxItems);
                result = true;
            }
        }
        return result;
    }

    public int getNumberOfCheckedTestResult() {
        int result = 0;

        if (history != null) {
            for (TestResult testResult : history) {
                // isChecked is a nullable Boolean, so only an explicit true is counted.
                if (testResult.isChecked() != null && testResult.isChecked()) {
                    result++;
                }
            }
        }

        return result;
    }


    public TestResult getTestResult(int pIndex) {
        TestResult result = null;
        if(history != null && pIndex >= 0 && pIndex < history.size()) {
            result = history.get(pIndex);
        }

        return result;
    }

    public TestResult getTestResultByDate(long pDate) {
        TestResult result = null;
        if (history != null) {
            for (TestResult candidate : history) {
                if (pDate == candidate.getDate()) {
                    result = candidate;
                    break;
                }
            }
        }
        return result;
    }

    public void removeTestResult(TestResult pTestResult) {
        if(history != null) {
            // Removes the first element equal to the argument under TestResult's equals.
            history.remove(pTestResult);
        }
    }

    public void resetCheckBoxesValues() {
        if (history != null) {
            for (TestResult testResult : history) {
                if (testResult.isChecked() != null) {
                    // Resets the flag to null, the unset state, rather than to false.
                    testResult.setChecked(null);
                }
            }
        }
    }

    public void removeTestResult(int pIndex) {
        // There are no null or range checks: history must exist and the index must be valid, or
        // this throws.
        history.remove(pIndex);
    }




    public List<TestResult> getHistory() { return history; }
    public long getTimeStamp() { return timeStamp; }
    public void setHistory(List<TestResult> pHistory) { this.history = pHistory; }
    public void setTimeStamp(long pTimeStamp) { this.timeStamp = pTimeStamp; }
}
