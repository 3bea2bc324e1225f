package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Part of a ping test: the target (url, address, port), the timeout, the measured ping time and
 * the termination (end id, extended code, message).
 */
@DatabaseTable(tableName = "ping_kpipart")
public class EQPingKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "ping_part_id")
    private int mId;

    @DatabaseField(columnName = "ping_end_id")
    private Integer mEndId;

    @DatabaseField(columnName = "ping_extended_code")
    private Integer mExtendedCode;

    @DatabaseField(columnName = "ping_terminaison_code")
    private String mTerminaisonCode;

    @DatabaseField(columnName = "ping_url")
    private String mUrl;

    @DatabaseField(columnName = "ping_ip_address")
    private String mIpAdress;

    @DatabaseField(columnName = "ping_port")
    private Integer mPort;

    @DatabaseField(columnName = "ping_timeout")
    private Integer mTimeout;

    @DatabaseField(columnName = "ping_time")
    private Long mPingTime;

    public EQPingKpiPart() {
        super();
    }

    public Integer getEndId() { return mEndId; }
    public void setEndId(Integer endId) { mEndId = endId; }
    public Integer getExtendedCode() { return mExtendedCode; }
    public void setExtendedCode(Integer extendedCode) { mExtendedCode = extendedCode; }
    public String getTerminaisonCode() { return mTerminaisonCode; }
    public void setTerminaisonCode(String terminaisonCode) { mTerminaisonCode = terminaisonCode; }
    public String getUrl() { return mUrl; }
    public void setUrl(String url) { mUrl = url; }
    public String getIpAdress() { return mIpAdress; }
    public void setIpAdress(String ipAdress) { mIpAdress = ipAdress; }
    public Integer getPort() { return mPort; }
    public void setPort(Integer port) { mPort = port; }
    public Integer getTimeout() { return mTimeout; }
    public void setTimeout(Integer timeout) { mTimeout = timeout; }
    public Long getPingTime() { return mPingTime; }
    public void setPingTime(Long pingTime) { mPingTime = pingTime; }

    public Integer getProtoEndId() { return mEndId; }
    public Integer getProtoExtendedCode() { return mExtendedCode; }
    public String getProtoTerminaisonCode() { return mTerminaisonCode; }
    public String getProtoUrl() { return mUrl; }
    public String getProtoIpAdress() { return mIpAdress; }
    public Integer getProtoPort() { return mPort; }
    public Integer getProtoTimeout() { return mTimeout; }
    public Long getProtoPingTime() { return mPingTime; }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    private static String nullable(Object value) {
        return value != null ? String.valueOf(value) : "\\N";
    }

    @Override
    public String toString() {
        return nullable(mEndId) + ';' + nullable(mExtendedCode) + ';' + nullable(mTerminaisonCode) + ';' + nullable(mUrl) + ';'
                + nullable(mIpAdress) + ';' + nullable(mPort) + ';' + nullable(mTimeout) + ';' + nullable(mPingTime);
    }
}
