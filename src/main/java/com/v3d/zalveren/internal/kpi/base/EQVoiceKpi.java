package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.zalveren.external.manager.result.data.full.EQVoiceData;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

/**
 * KPI of the voice service: the common KPI values and the EQVoiceKpiPart.
 */
@DatabaseTable(tableName = "voice_kpi")
public class EQVoiceKpi extends EQKpiBaseFull implements EQVoiceData {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references voice_kpipart (voice_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "voice_kpipart")
    private EQVoiceKpiPart mVoiceKpiPart = new EQVoiceKpiPart();

    @DatabaseField(generatedId = true, columnName = "voice_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQVoiceKpi() {
    }

    public EQVoiceKpi(EQServiceMode pServiceMode) {
        super(EQService.VOICE, pServiceMode, EQPriorirtyAggregate.BEARER);
    }

    public EQVoiceKpiPart getVoiceKpiPart() {
        return mVoiceKpiPart;
    }

    public void setVoiceKpiPart(EQVoiceKpiPart pVoiceKpiPart) {
        mVoiceKpiPart = pVoiceKpiPart;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public long getDuration() {
        return getSessionTime();
    }

    @Override
    public String getFormattedKpi() {
        return mVoiceKpiPart != null ? mVoiceKpiPart.formatKpi() : null;
    }

    /**
     * Whether the GPS positions were collected beyond the start and end of the call.
     */
    private boolean mExtraGpsCollected = false;

    /**
     * Whether radio measures were collected beyond the start and end of the call.
     */
    private boolean mExtraRadioCollected = false;

    public boolean isExtraGpsCollected() {
        return mExtraGpsCollected;
    }

    public void setExtraGpsCollected(boolean extraGpsCollected) {
        mExtraGpsCollected = extraGpsCollected;
    }

    public boolean isExtraRadioCollected() {
        return mExtraRadioCollected;
    }

    public void setExtraRadioCollected(boolean extraRadioCollected) {
        mExtraRadioCollected = extraRadioCollected;
    }

    @Override
    public int getCallDirection() {
        return getVoiceKpiPart().getDirection();
    }

    /**
     * @return the session time of the call on its side: outgoing or incoming
     */
    public long getSessionTime() {
        return getCallDirection() == EQDirection.OUTGOING.getKey()
                ? getVoiceKpiPart().getOutSessionTime() : getVoiceKpiPart().getInSessionTime();
    }

    @Override
    public long getSpeechTime() {
        return getVoiceKpiPart().getSpeechTime();
    }

    @Override
    public int getTerminationCode() {
        return getVoiceKpiPart().getEndId();
    }

    @Override
    public String getRemotePnum() {
        return getVoiceKpiPart().getPhoneNumber();
    }
}
