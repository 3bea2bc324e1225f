package observable;

import java.util.Observable;

/**
 * Hands each result KPI of the engine to its observers (the alerting manager).
 */
public class KpiObservable extends Observable {

    @Override
    public void notifyObservers(Object kpi) {
        setChanged();
        super.notifyObservers(kpi);
    }
}
