/*
 * Records and checks usage entries under the same fixed "DATE" key of the wrapped statistics cube,
 * so both methods always address one category.
 */
package app.dates;

import java.util.List;

import app.statistics.cube.ApplicationStatisticsCube2;

import appstats.ConvertedUsage;

public class DateFilter
{
    public final ApplicationStatisticsCube2 delegate;

    public DateFilter(ApplicationStatisticsCube2 stats)
    {
        delegate = stats;
    }

    public void setDate(ConvertedUsage result)
    {
        delegate.record(result, "DATE");
    }

    public boolean hasDate(List<ConvertedUsage> deps)
    {
        return delegate.hasRecords(deps, "DATE");
    }
}
