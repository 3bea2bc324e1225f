/*
 * Groups separate pools for solver rows and variables, each capped at 256 entries, plus a 32-slot
 * variable array.
 */
package solver.pool;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;

public class SolverPools {
    public Pool<ArrayRow> constraintPool = new SimplePool<ArrayRow>(256);
    public Pool<ArrayRow> widgetPool = new SimplePool<ArrayRow>(256);
    public Pool<SolverVariable> variablePool = new SimplePool<SolverVariable>(256);
    public SolverVariable[] variableArray = new SolverVariable[32];
}
