package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * KPI for questionnaire
 */
@DatabaseTable(tableName = EldaTixKpiPart.TABLE_NAME)
public class EldaTixKpiPart extends KpiPart {

    /** Field ID */
    public static final String FIELD_ID = "event_questionnaire_part_id";

    /** Name of table in bdd */
    public static final String TABLE_NAME = "event_questionnaire_kpipart";

    /** Id if the test is sucessful */
    public static final int END_ID_SUCCES = 1;

    /** Id if the test is failed */
    public static final int END_ID_FAILURE = 2;

    /** Id if the test is timeout */
    public static final int END_ID_TIMEOUT = 4;

    /** Id if the test is cancel */
    public static final int END_ID_CANCEL = 5;

    /**
     * Part of the Serializable contract; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
	
	/** Generated id in the kpi table */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;
    
    /** End ID of the test **/
    @DatabaseField(columnName = "event_questionnaire_end_id")
    private Integer mEndId = null;

    /** {@inheritDoc} */
	@Override
	public int getId() {
		return mId;
	}

	@Override
	public String formatKpi() {
		return toString();
	}

	/**
	 * @return End id of questionnaire
	 */
	public Integer getProtoEndId() {
		return mEndId;
	}

	/**
	 * @param endId End id of questionnaire
	 */
	public void setEndId(Integer endId) {
		this.mEndId = endId;
	}

	/** {@inheritDoc}*/
	@Override
	public String toString() {
		// formatKpi also uses this, so the formatted KPI is just the end id, passed through
		// StringUtils.toNullableString so that a missing id is handled there.
		return (String.valueOf(StringUtils.toNullableString(mEndId)));
	}
}
