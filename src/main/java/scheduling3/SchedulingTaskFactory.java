package scheduling3;

/**
 * Base class of the scheduling task factories.
 */
public abstract class SchedulingTaskFactory {


}
