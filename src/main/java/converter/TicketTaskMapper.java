package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.ScheduleParams;
import app.task2.TicketTask;

public class TicketTaskMapper {


    /**
     * Copies active flag, limit, Wi-Fi restriction and roaming mode in constructor order.
     */
    public TicketTask toEntity(ScheduleParams cfg) {
        TicketTask task = new TicketTask(
                cfg.isActive(),
                cfg.getLimit(),
                cfg.isWifiOnly(),
                cfg.getRoamingMode()
        );
        return  task;
    }

    /**
     * Four task values are followed by the criteria as the last argument.
     */
    public ScheduleParams toCriteriaEntity(TicketTask task, ScheduleCriteria criteria) {
       return new  ScheduleParams(
              task.isEnabled(),        task.getPriority(),
                task.isVisible(),
                task.getRoamingMode(),
                criteria
        );
    }
}
