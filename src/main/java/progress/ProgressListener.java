package progress;

import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;

/**
 * Life of one socket of an HTTP transfer test, reported by the socket's task with its index. Each
 * socket ends with exactly one of the four last calls, chosen by the end id of its KPI part.
 */
public interface ProgressListener {

    void onConnecting(int index);

    void onConnected(int index);

    /** The first bytes of the transfer went through */
    void onTransferStarted(int index);

    void onTransferred(int index);

    /** End id 2: the server could not be reached */
    void onConnectionFailed(int index, EQHttpKpiPart kpiPart);

    /** End id 3: the transfer stopped before its end */
    void onTruncated(int index, EQHttpKpiPart kpiPart);

    /** End id 5: the transfer was stopped */
    void onAborted(int index, EQHttpKpiPart kpiPart);

    void onCompleted(int index, EQHttpKpiPart kpiPart);
}
