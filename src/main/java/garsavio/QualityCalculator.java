/*
 * Grades a speed test result for each usage. computeQuality checks the usage's good criteria first
 * and then its medium criteria, falling back to BAD; a ComputingWithValueZeroException gives
 * NOT_COMPUTED. computeQualityMap applies this to every visible usage and maps each usage id to
 * the quality's value, in the list's order.
 */
package garsavio;

import android.content.Context;

import com.orange.labs.mrusagequality.model.Quality;
import com.orange.labs.mrusagequality.model.Usage;
import com.orange.labs.mrusagequality.tools.criteriaParser.ComputingWithValueZeroException;
import com.orange.labs.speedtestcore.model.test.TestResult;

import app.usage.UsageRepository;
import criteria.CriteriaParser;

import java.util.LinkedHashMap;
import java.util.List;

public class QualityCalculator {
    public static Quality computeQuality(Usage usage, TestResult testResult){
        Quality quality = Quality.BAD;
        try{
            // first we check if a speedtest is -good-
            if(CriteriaParser.evaluate(usage.getSpeedtest().getGoodCriterias(),(int)testResult.getDownloadRate(),(int)testResult.getUploadRate(),testResult.getPing())){
                quality = Quality.GOOD;
            }else if(CriteriaParser.evaluate(usage.getSpeedtest().getMediumCriterias(),(int)testResult.getDownloadRate(),(int)testResult.getUploadRate(),testResult.getPing())){
                quality = Quality.MEDIUM;

            }
        }catch (ComputingWithValueZeroException e){
            quality = Quality.NOT_COMPUTED;
        }
        return quality;
    }

    public static LinkedHashMap<String,Integer> computeQualityMap(Context ctx,TestResult testResult){
        LinkedHashMap<String,Integer> map = new LinkedHashMap<>();
        UsageRepository uR = UsageRepository.getInstance(ctx);
        List<Usage> usageList = uR.getVisibleUsages();
        // A null usage list gives an empty map. If two usages share an id, the later quality
        // replaces the earlier one but keeps the key's first position.
        if(usageList!=null){
            Quality quality = null;
            for (Usage usage : usageList) {
                quality = computeQuality(usage,testResult);
                map.put(usage.getId(), quality.value());
            }
        }
        return  map;
    }
}
