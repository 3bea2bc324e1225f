/*
 * Stores nine free-form values in the ORMLite table custom_kpipart: three doubles, three integers
 * and three strings, each null until set. formatKpi returns toString, which joins the values with
 * semicolons in the order integers, doubles, strings, and the getProto readers return them raw,
 * nulls included. A copy constructor duplicates every field, the id among them.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

@DatabaseTable(tableName = EQCustomKpiPart.TABLE_NAME)
public class EQCustomKpiPart extends KpiPart{

    /**
     * Table name
     */
    public static final String TABLE_NAME = "custom_kpipart";

    /**
     * Id column name
     */
    public static final String FIELD_ID = "custom_kpipart_id";

    /** 
     * Custom double value 1.
     **/
    @DatabaseField(columnName = "custom_double_1")
    private Double mCustomDouble1 = null;

    /** 
     * Custom double value 2.
     **/
    @DatabaseField(columnName = "custom_double_2")
    private Double mCustomDouble2 = null;

    /** 
     * Custom double value 3.
     **/
    @DatabaseField(columnName = "custom_double_3")
    private Double mCustomDouble3 = null;

    /**
     * Custom Integer value 1.
     */
    @DatabaseField(columnName = "custom_integer_1")
    private Integer mCustomInteger1 = null;

    /**
     * Custom Integer value 2.
     */
    @DatabaseField(columnName = "custom_integer_2")
    private Integer mCustomInteger2 = null;

    /**
     * Custom Integer value 3.
     */
    @DatabaseField(columnName = "custom_integer_3")
    private Integer mCustomInteger3 = null;

    /**
     * Custom String value 1.
     */
    @DatabaseField(columnName = "custom_string_1")
    private String mCustomString1 = null;

    /**
     * Custom String value 2.
     */
    @DatabaseField(columnName = "custom_string_2")
    private String mCustomString2 = null;

    /**
     * Custom String value 3.
     */
    @DatabaseField(columnName = "custom_string_3")
    private String mCustomString3 = null;

    /**
     * Private database id.
     */
    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;

    /**
     * ORMLite needs this no-argument constructor to build objects from table rows.
     */
    public EQCustomKpiPart(){}

    /**
     * The output order is integers, then doubles, then strings, not the order the fields are
     * declared in; the nine values give eight semicolons.
     */
    public String toString(){
        StringBuilder buff = new StringBuilder();

        buff.append(StringUtils.toNullableString(mCustomInteger1) + ";");
        buff.append(StringUtils.toNullableString(mCustomInteger2) + ";");
        buff.append(StringUtils.toNullableString(mCustomInteger3) + ";");
        buff.append(StringUtils.toNullableString(mCustomDouble1) + ";");
        buff.append(StringUtils.toNullableString(mCustomDouble2) + ";");
        buff.append(StringUtils.toNullableString(mCustomDouble3) + ";");
        buff.append(StringUtils.toNullableString(mCustomString1) + ";");
        buff.append(StringUtils.toNullableString(mCustomString2) + ";");
        buff.append(StringUtils.toNullableString(mCustomString3));

        return buff.toString();
    }

    /**
     * Copies every field of the given part; a null argument throws NullPointerException at the
     * first field read.
     */
    public EQCustomKpiPart(EQCustomKpiPart kpi) {

        super();
        // The database id is copied too, so the copy refers to the same row as the source.
        mId = kpi.mId;

        // Double, Integer and String are immutable, so sharing the references gives a copy that
        // does not change when the source changes.
        mCustomDouble1 = kpi.mCustomDouble1;
        mCustomDouble2 = kpi.mCustomDouble2;
        mCustomDouble3 = kpi.mCustomDouble3;

        mCustomInteger1 = kpi.mCustomInteger1;
        mCustomInteger2 = kpi.mCustomInteger2;
        mCustomInteger3 = kpi.mCustomInteger3;

        mCustomString1 = kpi.mCustomString1;
        mCustomString2 = kpi.mCustomString2;
        mCustomString3 = kpi.mCustomString3;

    }

    @Override
    public String formatKpi() {
        // Delegates to toString, so the export line and toString stay the same.
        return toString();

    }

    @Override
    public int getId() {
        // The id is generated by ORMLite when the row is created and is 0 before that.
        return mId;
    }

    // Proto API ------------------

    public Double getProtoCustomDouble1() {
        // The getProto readers return null for unset values and do not substitute defaults.
        return mCustomDouble1;
    }

    public Double getProtoCustomDouble2() {
        return mCustomDouble2;
    }

    public Double getProtoCustomDouble3() {
        return mCustomDouble3;
    }

    public Integer getProtoCustomInteger1() {
        return mCustomInteger1;
    }

    public Integer getProtoCustomInteger2() {
        return mCustomInteger2;
    }

    public Integer getProtoCustomInteger3() {
        return mCustomInteger3;
    }

    public String getProtoCustomString1() {
        return mCustomString1;
    }

    public String getProtoCustomString2() {
        return mCustomString2;
    }

    public String getProtoCustomString3() {
        return mCustomString3;
    }

    // SETTERS ---------------

    public void setCustomDouble1(Double pCustomDouble1) {
        // The setters store their argument as given, and null clears the value.
        mCustomDouble1 = pCustomDouble1;
    }

    public void setCustomDouble2(Double pCustomDouble2) {
        mCustomDouble2 = pCustomDouble2;
    }

    public void setCustomDouble3(Double pCustomDouble3) {
        mCustomDouble3 = pCustomDouble3;
    }

    public void setCustomInteger1(Integer pCustomInteger1) {
        mCustomInteger1 = pCustomInteger1;
    }

    public void setCustomInteger2(Integer pCustomInteger2) {
        mCustomInteger2 = pCustomInteger2;
    }

    public void setCustomInteger3(Integer pCustomInteger3) {
        mCustomInteger3 = pCustomInteger3;

    }

    public void setCustomString1(String pCustomString1) {
        mCustomString1 = pCustomString1;
    }

    public void setCustomString2(String pCustomString2) {
        mCustomString2 = pCustomString2;
    }

    public void setCustomString3(String pCustomString3) {
        mCustomString3 = pCustomString3;
    }

}
