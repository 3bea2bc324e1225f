/*
 * Builds and runs the SELECT that reads hands-free detection rows from a cube table into models.
 * buildWhereClause turns optional time bounds and a SIM slot into a WHERE fragment. queryModels
 * appends that fragment to a fixed column list, runs the query on an SQLCipher database and maps
 * each cursor row through a Builder. Stored ints are decoded back into enums either by ordinal or
 * through EnumMappers. Results come back in cursor order in a new list, which is empty when
 * nothing matches.
 */
package com.v3d.zalveren.internal.handsfreedetection.cube;

import android.database.Cursor;

import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.zalveren.external.manager.result.enums.ProximityType;

import handsfree.cube.HandsFreeDetectionColumns;
import handsfree.cube.HandsFreeDetectionUsageColumns;

import app.log.LogHelper;
import app.net2.EnumMappers;
import sqlutil.SqlWhereBuilder;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class HandsFreeDetectionCubeQueries {

    /**
     * Each non-null argument adds one condition: timeFrom is inclusive (>=), timeTo is exclusive
     * (<) and simSlot is an equality test. With all three null the result is an empty string, so
     * the query reads the whole table. The values are written directly into the SQL text.
     */
    public static String buildWhereClause(Long timeFrom, Long timeTo, Integer simSlot) {
        String whereClause = "";

        if(null != timeFrom){
            whereClause = SqlWhereBuilder.addCondition("", HandsFreeDetectionColumns.dateHourViaAdd.getColumnName()
                    + " >= " + timeFrom);
        }
        if(null != timeTo){
            whereClause = SqlWhereBuilder.addCondition(whereClause, HandsFreeDetectionColumns.dateHourViaAdd.getColumnName()
                    + " < " + timeTo);
        }

        if(simSlot != null){
            whereClause = SqlWhereBuilder.addCondition(whereClause, HandsFreeDetectionColumns.simSlot.getColumnName()
                    + "= " + simSlot);
        }

        //Adding where statement to build statement
        if(whereClause.length() > 0) {
            // The leading space is needed because the fragment is appended directly after the
            // table name.
            whereClause = " WHERE " + whereClause;
        }

        return whereClause;
    }

    /**
     * radioBearerGeneration and screenOn are never set here, so every returned model has null and
     * false for them.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<HandsFreeDetectionModel> queryModels(Long timeFrom, Long timeTo, SQLiteDatabase db, String tableName, Integer simSlot) {
        List<HandsFreeDetectionModel> models = new ArrayList<>();

        // The column list is filled by an anonymous ArrayList initialiser. The count and
        // useDuration columns come from a second column set but are read from the same table.
        String HandsFreeSQL = "SELECT " + SqlWhereBuilder.joinColumns(new ArrayList<String>() {{
            add(HandsFreeDetectionColumns.dateHour.getColumnName());
            add(HandsFreeDetectionColumns.aggregateBearer.getColumnName());
            add(HandsFreeDetectionColumns.netState.getColumnName());
            add(HandsFreeDetectionColumns.proximity.getColumnName());
            add(HandsFreeDetectionColumns.userLocation.getColumnName());
            add(HandsFreeDetectionColumns.voiceCall.getColumnName());
            add(HandsFreeDetectionColumns.wifiStatus.getColumnName());
            add(HandsFreeDetectionColumns.handsFreeType.getColumnName());
            add(HandsFreeDetectionColumns.simSlot.getColumnName());
            add(HandsFreeDetectionUsageColumns.count.getColumnName());
            add(HandsFreeDetectionUsageColumns.useDuration.getColumnName());
        }}) +
                " FROM " +
                tableName +
                buildWhereClause(timeFrom, timeTo, simSlot);

        LogHelper.debug("HandsFreeDetectionCube", HandsFreeSQL);
        Cursor cursor = null;

        try {
            // No selection arguments are bound, because every filter is already in the SQL string.
            cursor = db.rawQuery(HandsFreeSQL, null);

            // A null or empty cursor skips the loop and returns an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                // Moving to the first row before the do-while ensures that row is read. The loop
                // ends when moveToNext finds no further row.
                cursor.moveToFirst();
                do {
                    HandsFreeDetectionModel.Builder modelToAdd = new HandsFreeDetectionModel.Builder();

                    modelToAdd.setTimestamp(cursor.getLong(cursor.getColumnIndex(HandsFreeDetectionColumns.dateHourViaAdd.getColumnName())));
                    modelToAdd.setNetworkGeneration(EnumMappers.NetworkGenerationMapper.toNetworkGenerationByOrdinal(cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.aggregateBearer.getColumnName()))));
                    modelToAdd.setNetstate(EnumMappers.toNetworkStatus(cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.netState.getColumnName()))));

                    // Proximity and voice call are stored as ordinals and decoded with
                    // values()[n]. A stored value outside the enum's range throws
                    // ArrayIndexOutOfBoundsException and aborts the whole query, but the finally
                    // block still closes the cursor.
                    int proximityValueOrdinal = cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.proximity.getColumnName()));
                    // A ProximityType constant without a case here would leave proximityType null.
                    switch (ProximityType.values()[proximityValueOrdinal]) {
                        case UNKNOWKN:
                            modelToAdd.setProximityType(ProximityType.UNKNOWKN);
                            break;
                        case NEAR:
                            modelToAdd.setProximityType(ProximityType.NEAR);
                            break;
                        case FAR:
                            modelToAdd.setProximityType(ProximityType.FAR);
                            break;
                    }

                    modelToAdd.setActivityType(EnumMappers.ActivityTypeIndexMapper.toActivityTypeByOrdinal(cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.userLocation.getColumnName()))));
                    int voiceCallValueOrdinal = cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.voiceCall.getColumnName()));
                    modelToAdd.setCallStatus(HandsFreeVoiceStatus.values()[voiceCallValueOrdinal]);

                    modelToAdd.setWiFiStatus(EnumMappers.toWifiStatus(cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.wifiStatus.getColumnName()))));
                    modelToAdd.setHandsFreeType(EnumMappers.HandsFreeTypeMapper.toHandsFreeType(cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.handsFreeType.getColumnName()))));
                    modelToAdd.setSimSlotIdentifier(cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionColumns.simSlot.getColumnName())));

                    modelToAdd.setDuration(cursor.getLong(cursor.getColumnIndex(HandsFreeDetectionUsageColumns.useDuration.getColumnName())));
                    modelToAdd.setCount(cursor.getInt(cursor.getColumnIndex(HandsFreeDetectionUsageColumns.count.getColumnName())));

                    models.add(modelToAdd.build());

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return models;
    }
}
