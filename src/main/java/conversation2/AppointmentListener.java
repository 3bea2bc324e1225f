package conversation2;

import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo;

/**
 * Told what the consumer does with an appointment offer in the conversation.
 */
public interface AppointmentListener {

    void onAppointmentScheduled(EvtaRixInfo info);

    void onAppointmentCancelled();
}
