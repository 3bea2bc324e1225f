package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Part of an ISHO (inter-system handover) event: whether the handover happened during a voice
 * call or a data session, and the identifier of the voice call when there is one.
 */
@DatabaseTable(tableName = "isho_kpipart")
public class EQIshoKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    /**
     * Kind of session during the handover; the ordinal is what the KPI sends.
     */
    public enum EQIshoChangeType {
        UNKNOWN,
        VOICE,
        DATA
    }

    @DatabaseField(generatedId = true, columnName = "isho_part_id")
    private int mId;

    @DatabaseField(columnName = "isho_change_type")
    private EQIshoChangeType mChangeType;

    @DatabaseField(columnName = "isho_voice_identifier")
    private Long mVoiceIdentifier;

    public EQIshoKpiPart() {
        super();
    }

    public EQIshoChangeType getChangeType() {
        return mChangeType;
    }

    public void setChangeType(EQIshoChangeType changeType) {
        mChangeType = changeType;
    }

    public Long getVoiceIdentifier() {
        return mVoiceIdentifier;
    }

    public void setVoiceIdentifier(Long voiceIdentifier) {
        mVoiceIdentifier = voiceIdentifier;
    }

    /**
     * @return the ordinal of the change type, or null when it is not known
     */
    public Integer getProtoChangeType() {
        return mChangeType != null && mChangeType != EQIshoChangeType.UNKNOWN ? mChangeType.ordinal() : null;
    }

    public Long getProtoVoiceIdentifier() {
        return mVoiceIdentifier;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        return (mChangeType != null ? String.valueOf(mChangeType.ordinal()) : "\\N") + ';'
                + (mVoiceIdentifier != null ? String.valueOf(mVoiceIdentifier) : "\\N");
    }
}
