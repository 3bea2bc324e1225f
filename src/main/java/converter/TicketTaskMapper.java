package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.ScheduleParams;
import app.task2.TicketTask;

public class TicketTaskMapper {


    /**
     * Copies active flag, limit, Wi-Fi restriction and roaming mode in constructor order.
     */
    public TicketTask toEntity(ScheduleParams obj) {
        TicketTask task = new TicketTask(
                obj.isActive(),
                obj.getLimit(),
                obj.isWifiOnly(),
                obj.getRoamingMode()
        );
        return  task;
    }

    /**
     * Four task values are followed by the criteria as the last argument.
     */
    public ScheduleParams toCriteriaEntity(TicketTask obj, ScheduleCriteria sc) {
       return new  ScheduleParams(
              obj.isEnabled(),        obj.getPriority(),
                obj.isVisible(),
                obj.getRoamingMode(),
                sc
        );
    }
}
