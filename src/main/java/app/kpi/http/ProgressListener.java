/*
 * Callbacks for the start, end, error and cancel of work identified by an int id, each with an
 * overload that also takes an EQHttpKpiPart referer.
 */
package app.kpi.http;

import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;

public interface ProgressListener
{
    void reportStart(int id);

    void reportStart(int id, EQHttpKpiPart referer);

    void reportEnd(int id);

    void reportEnd(int id, EQHttpKpiPart referer);

    void reportError(int id);

    void reportError(int id, EQHttpKpiPart referer);

    void reportCancel(int id);

    void reportCancel(int id, EQHttpKpiPart referer);
}
