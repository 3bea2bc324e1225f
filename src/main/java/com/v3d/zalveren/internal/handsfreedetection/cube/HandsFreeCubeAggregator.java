/*
 * Stores hands-free detection models in a cube table and reads them back, adjusting network
 * generations on the way in and on the way out. On insert, a model recorded during a voice call is
 * rewritten so its network generation equals its radio bearer generation. Every insert reports to
 * one shared callback that only logs. On read, fetchBefore queries from time 0 and, when the
 * config's aggregation mode is 1, collapses 2G, 3G, 4G, 5G and GSM into NORM_GSM before handing
 * the list on. fetchBetween returns the rows without that step.
 */
package com.v3d.zalveren.internal.handsfreedetection.cube;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;

import java.util.ArrayList;
import java.util.List;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.log.LogHelper;
import handsfree.cube.HandsFreeDetectionCube;
import vallelix.config.state.HandsFreeConfig;
import callbacks.DbResultCallback;

public class HandsFreeCubeAggregator {
    private static final String TAG =  "HandsFreeCubeAggregator";
    public final HandsFreeDetectionCube cubeStore;
    public final HandsFreeConfig settings;
    /**
     * A single instance is reused for every insert.
     */
    public final InsertionCallback insertionCallback = new InsertionCallback();

    public HandsFreeCubeAggregator(HandsFreeConfig settings, HandsFreeDetectionCube cubeStore) {
        this.settings = settings;
        this.cubeStore = cubeStore;
    }

    /**
     * In mode 1 this returns a new list of the same length and order, with each of those five
     * generations replaced by a rebuilt copy set to NORM_GSM. For example, models with 4G, 3G and
     * one other generation come back as NORM_GSM, NORM_GSM and that other generation unchanged. In
     * any other mode the input list itself is returned, not a copy.
     */
    public final List<HandsFreeDetectionModel> normalizeGenerations(List<HandsFreeDetectionModel> models) {
        if(settings.getGenerationAggregationMode() == 1) {
            List<HandsFreeDetectionModel> normalized = new ArrayList<>();
            for (HandsFreeDetectionModel model : models) {
                switch(model.getNetworkGeneration()) {
                    case NORM_2G:
                    case NORM_3G:
                    case NORM_4G:
                    case NORM_5G:
                    case NORM_GSM:
                        normalized.add(model.newBuilder().setNetworkGeneration(EQNetworkGeneration.NORM_GSM).build());
                        break;
                    default:
                        normalized.add(model);
                        break;
                }
            }
            return normalized;
        }
        return models;
    }

    /**
     * Logs failures as warnings and logs successes only when rowId is above 0. Both handlers call
     * the superclass handler first.
     */
    public class InsertionCallback extends Cube.ResultCallback {
        @Override
        public void onError(String errorStr) {
            super.onError(errorStr);
            LogHelper.warn(TAG, errorStr);
        }

        @Override
        public void onSuccess(CubeRecord cubeRecord, long rowId) {
            super.onSuccess(cubeRecord, rowId);
            if (rowId > 0) {
                LogHelper.debug(TAG,
                        "Insertion succeeded into " + cubeStore.getTableName() + " of " +
                                cubeRecord);
            }
        }
    }

    public void insert(HandsFreeDetectionModel handsFreeModel) {
        LogHelper.verbose(TAG, "Cube Insertion status : " + handsFreeModel.toString());
        //During a voice call the radio bearer generation is recorded as the network generation
        if(handsFreeModel.getCallStatus() == HandsFreeVoiceStatus.DURING_VOICE_CALL){
            EQNetworkGeneration radioBearerNetworkGeneration = handsFreeModel.getRadioBearerGeneration();
            // The stored copy gets the radio bearer generation, and the caller's model is left
            // unchanged. Both branches pass the same "DATE" argument.
            cubeStore.recordWithCallback(handsFreeModel.newBuilder()
                    .setNetworkGeneration(radioBearerNetworkGeneration).build(), "DATE", insertionCallback);
        } else {
            cubeStore.recordWithCallback(handsFreeModel, "DATE", insertionCallback);
        }
    }

    public void deleteBefore(Long time)
    {
        // No completion callback is passed, so the result of the delete is not reported here.
        cubeStore.deleteBefore(time, null);
    }

    public void fetchBetween(Long timeFrom, Long timeTo, DbResultCallback<List<HandsFreeDetectionModel>> callback) {
        cubeStore.query(timeFrom, timeTo, callback);
    }

    /**
     * Wraps the caller's callback so results are normalized first. The wrapper returns false after
     * forwarding and ignores the caller's own return value.
     */
    public void fetchBefore(Long time, final DbResultCallback<List<HandsFreeDetectionModel>> callback) {
        fetchBetween(0L, time,
                new DbResultCallback<List<HandsFreeDetectionModel>>() {
                    @Override
                    public boolean onResult(List<HandsFreeDetectionModel> handsFreeDetectionModels) {
                        callback.onResult(normalizeGenerations(handsFreeDetectionModels));
                        return false;
                    }
                });
    }

}
