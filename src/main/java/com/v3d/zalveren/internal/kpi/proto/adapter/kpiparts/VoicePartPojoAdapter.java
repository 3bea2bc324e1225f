/*
 * Converts a voice-call KPI part between the Voice protocol buffer message and an EQVoiceKpiPart,
 * in both directions. Reading copies the call identity, phone number and timing fields through
 * ProtocolBufferWrapper, grouped into an outgoing (MOC) section and an incoming (MTC) section. It
 * also turns the multi-RAB and hands-free integers back into enum constants by position. Writing
 * fills a Voice.Builder with the same fields, sending multi-RAB as an enum ordinal and the
 * hands-free status through EnumMappers. The adapter keeps no state between calls.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeVoiceKit;
import com.v3d.zalveren.internal.kpi.enums.EQMultiRabStatus;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Voice;

import app.net2.EnumMappers;

/**
 * This class is used to convert Voice protocol buffer to EQVoiceKpiPart and inverse
 */
public class VoicePartPojoAdapter implements KpiPartProtoAdapter<EQVoiceKpiPart, Voice> {

    /**
     * Never returns null. The part's end id, direction, call type, enums and double-call flag are
     * set only when the message supplies them, so the part's defaults remain otherwise.
     */
    @Override
    public EQVoiceKpiPart generateKpiFromProtocolBuffer(Voice protoKpi) {
        EQVoiceKpiPart kpi = new EQVoiceKpiPart();

        // A null message gives a part that holds only constructor defaults.
        if (null == protoKpi) {
            return kpi;
        }

        Integer terminaisonId = ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_id);
        if (null != terminaisonId) {
            kpi.setEndId(terminaisonId);
        }

        // Here vsc_code supplies the extended code, whereas the video and web adapters read it
        // from terminaison_code.
        kpi.setExtendedCode(ProtocolBufferWrapper.<Integer>getValue(protoKpi.vsc_code));
        kpi.setTerminaisonCode(ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_codemsg));

        Integer direction = ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_type_id);
        if (null != direction) {
            kpi.setDirection(direction);
        }
        // pnum carries the phone number, and shortcode is stored as the phone number size.
        kpi.setPhoneNumber(ProtocolBufferWrapper.<String>getValue(protoKpi.pnum));
        kpi.setPhoneNumberSize(ProtocolBufferWrapper.<Integer>getValue(protoKpi.shortcode));

        kpi.setDialingTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.dialing_time));
        kpi.setEstablishingTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.establishing_time));
        kpi.setRingingTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.ringing_time));
        kpi.setConnectingTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.connecting_time));
        kpi.setSpeechTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.speech_time));
        kpi.setReleaseTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.release_time));
        kpi.setOutSetupTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.setup_time));
        // The opaque fields are used as the setters show: VO_008 holds the outgoing connected
        // time, VO_011 the outgoing remote alert time, and VO_016 the incoming connected time. The
        // builder writes them back to the same fields.
        kpi.setOutConnectedTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.VO_008));
        kpi.setOutHangupTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.hangup_time));
        kpi.setOutRemoteAlertTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.VO_011));
        kpi.setInConnectedTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.VO_016));

        // multi_rab is read as a position in EQMultiRabStatus.values(). A value of 0 selects the
        // first constant. A value equal to or above the number of constants leaves multiRab unset.
        // This pairs with the ordinal() that generateProtocolBufferFromKpi writes.
        Int32Value multiRabStatus = protoKpi.multi_rab;
        if (null != multiRabStatus) {
            int pos = multiRabStatus.value;
            if (EQMultiRabStatus.values().length > pos) {
                kpi.setMultiRab(EQMultiRabStatus.values()[pos]);
            }
        }

        // setSpeechTime is called a second time here, after the speech_time copy above, this time
        // with the value from speech_time_ms.
        kpi.setSpeechTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.speech_time_ms));

        //start MOC section
        kpi.setOutSessionTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_out_session_time));
        kpi.setOutNetworkTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_out_network_time));
        kpi.setOutNetworkReleasedTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_out_network_released_time));
        kpi.setOutRemoteActivityTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_out_remote_activity_time));
        kpi.setOutRemoteReleasedActivityTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_out_remote_released_activity_time));
        //stop MOC section

        //start MTC section
        kpi.setInHangupTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_in_hangup_time));
        kpi.setInSessionTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_in_session_time));
        kpi.setInRemoteActivityTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_in_remote_activity_time));
        kpi.setInRemoteReleasedActivityTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_in_remote_released_activity_time));
        //stop MTC section

        kpi.setConnectedTimeAgg(ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_connected_time));

        // The call type is applied only when the message carries voice_type. Direction, by
        // contrast, comes from voice_type_id.
        Integer callType = ProtocolBufferWrapper.<Integer>getValue(protoKpi.voice_type);
        if (null != callType) {
            kpi.setCallType(callType);
        }

        // csfb_time is stored as the CS fallback time, and fastreturn_time goes through
        // setFastReturnType.
        kpi.setCSFallbackTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.csfb_time));
        kpi.setFastReturnType(ProtocolBufferWrapper.<Integer>getValue(protoKpi.fastreturn_time));

        // hands_free_status is decoded as a position in HandsFreeVoiceKit.values(), with the same
        // upper-bound check as multi_rab. The write side encodes it with
        // EnumMappers.toHandsFreeVoiceKitCode rather than ordinal().
        Int32Value detectedHandset = protoKpi.hands_free_status;
        if (null != detectedHandset) {
            int pos = detectedHandset.value;
            if (HandsFreeVoiceKit.values().length > pos) {
                kpi.setHasDetectedHandset(HandsFreeVoiceKit.values()[pos]);
            }
        }

        // The flag is applied only when the integer converts to a Boolean; otherwise the part's
        // default stays.
        Boolean doubleCallDetected = ProtocolBufferWrapper.getBooleanValueFromInteger(protoKpi.double_call_detected);
        if(doubleCallDetected != null) {
            kpi.setDoubleCallDetected(doubleCallDetected);
        }

        return kpi;
    }

    /**
     * Returns null for a null part and a newly built message otherwise.
     */
    @Override
    public Voice generateProtocolBufferFromKpi(EQVoiceKpiPart kpi) {
        Voice protoKpi;

        if (null != kpi) {
            // The chain below follows the main, MOC, MTC and other-information grouping of the
            // read side. Both speech_time and speech_time_ms are filled from getProtoSpeechTime.
            // multi_rab takes the ordinal of getProtoMultiRab(), so the reader's position lookup
            // recovers the same constant. double_call_detected is wrapped with getInt32Value,
            // while the read side decodes it with getBooleanValueFromInteger.
            Voice.Builder kpiBuilder = new Voice.Builder();

            //Main part
            kpiBuilder.terminaison_id(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoEndId()))
                    .vsc_code(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoExtendedCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoTerminaisonCode()))

                    .voice_type_id(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoDirection()))
                    .pnum(ProtocolBufferWrapper.<String>getValue(kpi.getProtoPhoneNumber()))
                    .shortcode(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoPhoneNumberSize()))

                    .dialing_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoDialingTime()))
                    .establishing_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoEstablishingTime()))
                    .ringing_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoRingingTime()))
                    .connecting_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoConnectingTime()))
                    .speech_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoSpeechTime()))

                    .release_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoReleaseTime()))
                    .setup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutSetupTime()))
                    .VO_008(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutConnectedTime()))
                    .hangup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutHangupTime()))
                    .VO_011(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutRemoteAlertTime()))
                    .VO_016(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoInConnectedTime()))
                    .multi_rab(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoMultiRab().ordinal()))
                    .speech_time_ms(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoSpeechTime()))

                    //MOC part
                    .voice_out_session_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutSessionTime()))
                    .voice_out_network_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutNetworkTime()))
                    .voice_out_network_released_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutNetworkReleasedTime()))
                    .voice_out_remote_activity_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutRemoteActivityTime()))
                    .voice_out_remote_released_activity_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoOutRemoteReleasedActivityTime()))

                    //MTC part
                    .voice_in_hangup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoInHangupTime()))
                    .voice_in_session_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoInSessionTime()))
                    .voice_in_remote_activity_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoInRemoteActivityTime()))
                    .voice_in_remote_released_activity_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoInRemoteReleasedActivityTime()))

                    //Other information
                    .voice_connected_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoConnectedTimeAgg()))
                    .voice_type(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoCallType()))
                    .csfb_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoCSFallbackTime()))
                    .fastreturn_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoFastReturnType()))
                    .hands_free_status(ProtocolBufferWrapper.<Integer>getValue(EnumMappers.toHandsFreeVoiceKitCode(kpi.getHasDetectedHandset())))
                    .double_call_detected(ProtocolBufferWrapper.getInt32Value(kpi.isDoubleCallDetected()));

            // build() turns the accumulated builder state into the message that is returned.
            protoKpi = kpiBuilder.build();
        } else {
            protoKpi = null;
        }

        return protoKpi;
    }
}
