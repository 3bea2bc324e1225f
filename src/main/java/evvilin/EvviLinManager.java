package evvilin;

import android.content.Context;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.exception.EQException;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kpi.provider.KpiProviderService;

import app.agent2.ScenarioController;

import app.net2.TrafficStats2;

import app.net2.ExtrasBuilder;

import service.BaseService;

import app.binder.BroadcastSender;

import vallelix.config.state.FlagMatchState;

import app.config5.SdkConfig;

import observable.KpiObservable;

import app.log.LogHelper;

import app.cache2.CacheManager;

import app.cube.CubeProvider;

import app.cellular.CellularNetworkCube;

import app.performance.DataPerformanceStore;

import coverage.CoverageTable;

import voice2.UiCubeOne;

import network.UiCubeThree;

import history.UiCubeSix;

/**
 * 
 * Methods to store EQBase instances in DB
 *
 */
@SuppressWarnings("deprecation")
public class EvviLinManager  extends BaseService implements ScenarioController { 
	
	
    /**
     * Key.
     */
    private static final String PREF_SDK_RESULTS = "com.v3d.vallelix.PREF_SDK_RESULTS";
    /**
     * These keys hold the storage limits written by the setters below. A missing key reads back as
     * -1, which the checks treat as "disabled".
     */
    private static final String PREF_SDK_RESULTS_MIN_STORAGE = "com.v3d.vallelix.PREF_SDK_RESULTS_MIN_STORAGE";
    private static final String PREF_SDK_RESULTS_MAX_STORAGE_TIME = "com.v3d.vallelix.PREF_SDK_RESULTS_MAX_STORAGE_TIME";
    private static final String PREF_SDK_RESULTS_MIN_STORAGE_PERCENT = "com.v3d.vallelix.PREF_SDK_RESULTS_MIN_STORAGE_PERCENT";

    /**
     * Result preferences.
     */
    public final SharedPreferences mPrefs;
    
	/**
	 * Broadcast sender.
	 */
	public final BroadcastSender mBroadcastSender;
	
	/**
	 * KPI provider.
	 */
	public final KpiProviderService mKpiProvider;
    
	/**
	 * Kpi result config.
	 */
	public final SdkConfig mResultConfig;
	
	
	/**
	 * Observable service
	 */
	public final KpiObservable mKpiObservable;
	
	
    /**
     * Constructor.
     *
     * @param context        App context
     * @param flagMatchState     Flag match state
     * @param kpiSender    Broadcast sender
     * @param kpiProvider  KPI provider
     * @param kpiConfig KPI config
     * @param kpiObservable 	KPI Observable
     */
    public EvviLinManager(Context context, FlagMatchState flagMatchState, BroadcastSender kpiSender, KpiProviderService kpiProvider, SdkConfig kpiConfig, KpiObservable kpiObservable){
        // The base class has to be initialised first, because the preferences below are opened
        // through getContext().
        super(context, flagMatchState);
        LogHelper.info("V3D-EQ-DB", "Init result manager");
        
        //Save preferences
        mPrefs = getContext().getSharedPreferences(PREF_SDK_RESULTS, Context.MODE_PRIVATE);
        
        //Save sender
        mBroadcastSender = kpiSender;
        
        //Save provider
        mKpiProvider = kpiProvider;
        
        //Save config
        mResultConfig = kpiConfig;
        
        //Save observable
        mKpiObservable = kpiObservable;

        
    }

    @Override
    public String getName() {
        return "RESULT-MANAGER";
    }

    
	@Override
    public void start() {
        // no op
    }

    @Override
    public void stop(EQKpiEvents eqKpiEvents) {
        // no op
    }

    @Override
    public void clearAllResults() {
        // Clear database
        CacheManager cm = CacheManager.getInstance();
        // Clears the whole primary cache database, not just the result tables.
        cm.getPrimaryCubes().getHelper().clearAll();
    }
    
    
    @Override
    public boolean isResultEnabled(EQServiceMode nMode, EQService nService) {
    	// Results are disabled for any mode and service pair that was never enabled. The key
    	// format comes from buildPrefKey.
    	boolean value = mPrefs.getBoolean(buildPrefKey(nMode, nService), false);
    	
    	LogHelper.info("V3D-EQ-MANAGER", "Result " + nMode + " - " + nService + " = " + value);
    	
        return value;
    }
    
    @Override
    public int getMaxStorageTime() {
    	// Returns the maximum storage time in days, or -1 when it was never set.
    	// checkMaxTimeLimit skips the purge for negative values.
    	int value = mPrefs.getInt(PREF_SDK_RESULTS_MAX_STORAGE_TIME, -1);
    	
    	LogHelper.info("V3D-EQ-MANAGER", "Service maxStorageTime " + value);
        return value;
    }


    @Override
    public void setMaxStorageTime(int nMaxStorageTime) {

    	LogHelper.info("V3D-EQ-MANAGER", "Service set min storage size " + nMaxStorageTime);
    	
    	// Stores the value under the max-storage-time key, the same key getMaxStorageTime reads.
    	// apply() writes asynchronously.
    	mPrefs.edit().putInt(PREF_SDK_RESULTS_MAX_STORAGE_TIME, nMaxStorageTime).apply();

    }


    
    @Override
    public void enableResults(EQServiceMode nMode, EQService... aService) {

    	
        // A null or empty list means every service is enabled for the mode.
        if (aService == null || aService.length == 0){
            aService = EQService.values();
        }

        // Only enabling is possible here. No path in this class writes false back to these keys.
        LogHelper.info("V3D-EQ-MANAGER", "Enable result for " + nMode +  " - "  +  Arrays.toString(aService));
        
        //Save it in prefs
        for(EQService nextService : aService){
        	
        	//Save enabled
        	mPrefs.edit().putBoolean(buildPrefKey(nMode, nextService), true).apply();
        	
        }
        
    }
    
    @Override
    public void clearResults(EQServiceMode nMode, EQService nService) {
        
        	// Deletes the stored results of one service that match the given mode.
        	LogHelper.info("V3D-EQ-DB", "clearsResult(" + nMode + "," + nService + ")");
        	
             
            try {
                // Get associated dao
                CacheManager cm = CacheManager.getInstance();
                // The DAO is looked up from the class of the service descriptor object.
                // clearResultsBefore and getUnsentKpis look it up through getServiceObject() instead.
                final Dao<EQKpiInterface, Integer> dao = cm.getPrimaryCubes().getHelper().getDaoFor(EQServiceFactory.getInternalService(nService).getServiceObject());
                if (dao != null){
                    // Matches the mode column against the enum value as passed in.
                    List<EQKpiInterface> result = dao.queryBuilder().where().eq("kpibase_service_mode", nMode).query();
                    
                    int total = 0;
                    for(EQKpiInterface next : result){
                    	
                    	// Deletes rows one by one. The total only feeds the verbose log.
                    	total += CacheManager.getInstance().getPrimaryCubes().getHelper().removeKpi(next);
                    }
                    LogHelper.verbose("V3D-EQ-DB", "" + total);
                }
            }
            catch (SQLException e){
            	// A query failure is logged and swallowed, so callers cannot tell that nothing was
            	// removed.
            	LogHelper.warn("V3D-EQ-DB", e.toString());
            }
         
    }
    
    
    
    @Override
    public void setMinStorageSize(int nSizeStilled) {
    	
    	LogHelper.info("V3D-EQ-MANAGER", "Service set min storage size " + nSizeStilled);
    	
    	// Stores the minimum free storage in Mb, which checkMinSizeStorageLimit reads through
    	// getMinStorageSize.
    	mPrefs.edit().putInt(PREF_SDK_RESULTS_MIN_STORAGE, nSizeStilled).apply();
    	
    }
    
 
 
    
    /**
     * Test if the provider for the given KPI type is available
     *
     * @return true if available
     */
    @Override
    public boolean isProviderAvailable(int type) {
    	
    	// Only types 4, 10 and 30 map to a provider part. Any other type reports as unavailable.
    	switch(type){
    	
    	case 4:
    	
    		try {
				// A functional exception from the lookup counts as "not available" rather than
				// being thrown on.
				return( mKpiProvider.getProviderForKpi(new EQLorviNexPart()).isAvailable()); 
			} catch (EQFunctionalException e) {

				//Not available
				return false;
			}
    		
    	case 10:
    	
    		try {
				return(mKpiProvider.getProviderForKpi(new EQBatteryKpiPart()).isAvailable()); 
			} catch (EQFunctionalException e) {

				//Not available
				return false;
			}
    		
    	case 30:
    	
    		try {
				return (mKpiProvider.getProviderForKpi(new EQApplicationStatisticsKpiPart()).isAvailable()); 
			} catch (EQFunctionalException e) {

				//Not available
				return false;
			}
    	}
    	
    	return false;
    	
    }
    
    
    
    @Override
    public void setMinStoragePercent(int percentOfPhoneCapacityStilled) {

    	LogHelper.info("V3D-EQ-MANAGER", "Service set min storage size " + percentOfPhoneCapacityStilled);
    	
        // Stores the minimum free storage percentage, which checkMinSizePercentLimit reads
        // through getMinStoragePercent.
        mPrefs.edit().putInt(PREF_SDK_RESULTS_MIN_STORAGE_PERCENT, percentOfPhoneCapacityStilled).apply();
        		

    }

    
    @Override
    public int getMinStoragePercent() {
    	
    	// Returns -1 when the value was never set, which disables the percentage check.
    	int value = mPrefs.getInt(PREF_SDK_RESULTS_MIN_STORAGE_PERCENT, -1);
    	
    	LogHelper.info("V3D-EQ-MANAGER", "Service minStoragePercentage " + value);
    	
        return value;
    }
    
    @Override
    public int getMinStorageSize() {
    	
    	// Returns -1 when the value was never set, which disables the size check.
    	int value = mPrefs.getInt(PREF_SDK_RESULTS_MIN_STORAGE, -1);
    	
    	LogHelper.info("V3D-EQ-MANAGER", "Service minStorage " + value);
    	
        return value;
    }
    
    @Override
    public void clearResultsBefore(Date dateSeuil) {
 
    	// Deletes every result of every service whose session id is at or before the threshold.
    	LogHelper.info("V3D-EQ-DB", "clears Results by date");
    	
 	   //Find result to delete for each service
        for(EQService nextService : EQService.values()){
        	
            // Used both as the DAO key and in the log line just below.
            Class<?> serviceTable = EQServiceFactory.getInternalService(nextService).getServiceObject();
            
            LogHelper.info("V3D-EQ-DB", serviceTable.toString());
            try {
                // Get associated dao
                CacheManager cm = CacheManager.getInstance();
                final Dao<EQKpiInterface, Integer> dao = cm.getPrimaryCubes().getHelper().getDaoFor(serviceTable);
                if (dao != null){
                    // Compares the session id column with the threshold in epoch milliseconds.
                    List<EQKpiInterface> result = dao.queryBuilder().where().le("kpibase_session_id", dateSeuil.getTime()).query();
                    
                    int total = 0;
                    for(EQKpiInterface next : result){
                    	
                    	total += CacheManager.getInstance().getPrimaryCubes().getHelper().removeKpi(next);
                    }
                    LogHelper.verbose("V3D-EQ-DB", "" + total);
                }
            }
            catch (SQLException e){
            	LogHelper.warn("V3D-EQ-DB", e.toString());
            }

            
       
        } 	
    }
    
    @Override
    public void clearResults(EQServiceMode nMode, EQService nService, Date dateSeuil) {
 
    	// Combines the two filters: the same mode and a session id at or before the threshold.
    	LogHelper.info("V3D-EQ-DB", "clearsResult(" + nMode + "," + nService + "," + dateSeuil + ")");
        	
             
            try {
                // Get associated dao
                CacheManager cm = CacheManager.getInstance();
                final Dao<EQKpiInterface, Integer> dao = cm.getPrimaryCubes().getHelper().getDaoFor(EQServiceFactory.getInternalService(nService).getServiceObject());
                if (dao != null){
                    // Both conditions must hold for a row to be removed.
                    List<EQKpiInterface> result = dao.queryBuilder().where()
                    		.eq("kpibase_service_mode", nMode).and()
                    		.le("kpibase_session_id", dateSeuil.getTime())
                    		.query();
                    int total = 0;
                    for(EQKpiInterface next : result){
                    	
                    	total += CacheManager.getInstance().getPrimaryCubes().getHelper().removeKpi(next);
                    }
                    LogHelper.verbose("V3D-EQ-DB", "" + total);
                }
            }
            catch (SQLException e){
            	// Errors are logged only, as in the other purge methods.
            	LogHelper.warn("V3D-EQ-DB", e.toString());
            }
            
 
    }

    
    
    /**
     * Build a key for storing scenario state in prefences
     * @param mode service mode
     * @param nextService service
     */
    public final String buildPrefKey(EQServiceMode mode, EQService nextService) {
		
		// Produces keys such as "<mode>-<service>" from the enum names. The same format is used
		// for writing and for reading.
		return mode + "-" + nextService;		
	}

  

	/**
     * Insert the result (or KPI) in data base if it has no id yet, otherwise update it.
     *
     * @param result : result to insert in data base
     * @return true if success correctly added to data base, false on error
     */
    public boolean saveToDatabase(EQKpiInterface result){
        // Any SQLException is turned into false, so callers never see the cause.
        boolean bSuccess = true;
        
        try {
        	

            // An id of zero or below means the row was never inserted.
            if (result.getId() <= 0){
            	
                insertKpi(result);
            } else {
                updateKpi(result);
            }
            
            
        } catch (SQLException e) {
            bSuccess = false;
        }
        return bSuccess;
    }


    /**
     * Save the result (or KPI) in data base if results are enabled for its mode and service, then check the storage limits.
     *
     * @param result : result to insert in data base
     * @throws EQTechnicalException 
     */
    public void saveEvviLin(EQKpiInterface  result) throws EQTechnicalException{
    	
        if (result != null){
        	LogHelper.verbose("V3D-EQ-DB", "saveEvviLinToDataBase (" + result + ")");
        	
        	
        	//Check we need to store data
        	if(mResultConfig.isUserInterfaceCube()){
        		
        		//Store interface data
        		notifyUserInterfaces((EQData)result);
        		
        		//Notify observers
        		mKpiObservable.notifyObservers(result);
        	}

        	// The cast requires every stored result to be an EQKpiBase, or a ClassCastException is
        	// thrown. The result is only persisted when results are enabled for its mode and
        	// service.
        	if(isAlertEnabled((EQKpiBase)result)){
        		
    	        // Storage limits are checked only after a successful write.
    	        if (saveToDatabase(result)){
    	        	
    	        	//Check storage limit
    	        	checkStorageLimit();
    	        }
    	        else {
    	        	// A failed write surfaces as technical error 7000, and the SQL cause is not
    	        	// attached.
    	        	throw new EQTechnicalException(7000, new EQException("ERROR"));
    	        }
        	}

        	
        } else
        	LogHelper.info("V3D-EQ-DB", "KPI is null !!");
        

    }

    
    
	/**
	 * Check every limit.
	 */
	public final void checkStorageLimit() {
		
		// All four checks run on every call. More than one broadcast can go out for a single save.
		LogHelper.verbose("V3D-EQ-MANAGER", "checkStorageLimit()");
		
		//Check
		checkMinSizeStorageLimit();
		// Called after the size check. Each check reads its threshold from the preferences again.
		checkMinSizePercentLimit();
		// This step also deletes old results, so it changes the database and not just the
		// broadcasts.
		checkMaxTimeLimit();
		// Sent separately from the limit broadcasts, as a bare action with no extras.
		checkNoStorageLeft();
		
	}

	/**
	 * check limit in minimum file size.
	 */
	public final void checkMinSizeStorageLimit() {
		
		LogHelper.verbose("V3D-EQ-MANAGER", "checkMinSizeStorageLimit()");
		LogHelper.info("V3D-EQ-MANAGER","[PARAMS] min storage:" + getMinStorageSize() +"Mb");
		LogHelper.info("V3D-EQ-MANAGER","[DEVICE] min storage:"  + TrafficStats2.getFreeSpace()  +"kb");
				
		// Multiplies the threshold in Mb by 1000 to compare it with free space in kb. For example,
		// 50 Mb gives 50000 kb. A negative threshold (the default -1) disables this check.
		if (getMinStorageSize() * 1000 >=  TrafficStats2.getFreeSpace() && getMinStorageSize() >= 0 ){
			mBroadcastSender.sendBroadcast(getContext(), "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", 
					new ExtrasBuilder().put("com.v3d.vallelix.equalone.EXTRA_EVENT", "SIZE").build());
		}
		
	}
	
	/**
	 * Check limit in percentage of free space.
	 */
	public final void checkMinSizePercentLimit() {
		
	   LogHelper.verbose("V3D-EQ-MANAGER", "checkMinSizePercentLimit()");
	   LogHelper.info("V3D-EQ-MANAGER","[PARAMS] min storage:" + getMinStoragePercent() + "%");
	   LogHelper.info("V3D-EQ-MANAGER","[DEVICE] min storage:"  + TrafficStats2.getFreePercent() + "%");
	     
	   // The broadcast fires once free space falls to or below the configured percentage. A
	   // negative setting disables it.
	   if (getMinStoragePercent() >= TrafficStats2.getFreePercent() && getMinStoragePercent() >= 0){
	        mBroadcastSender.sendBroadcast(getContext(), "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", 
	        		new ExtrasBuilder().put("com.v3d.vallelix.equalone.EXTRA_EVENT", "PERCENT").build());
	    }

	}
	
	/**
	 * Check limit in maximum number of days before deleting KPI.
	 */
	public void checkMaxTimeLimit(){

		LogHelper.verbose("V3D-EQ-MANAGER", "checkMaxTimeLimit()");
		LogHelper.info("V3D-EQ-MANAGER","[PARAMS] Max Time Limit:" + getMaxStorageTime() + " Day(s)");

		// Converts days to milliseconds. The long cast avoids int overflow: 30 days gives
		// 30*24*3600*1000 = 2,592,000,000, which is more than Integer.MAX_VALUE.
		long limit = (long)getMaxStorageTime() * 24L * 3600L * 1000L;
		final long thresholdTime = (System.currentTimeMillis() - limit);
		Date dateSeuil  = new Date(thresholdTime);

		// Rounds down to local midnight, so the purge covers whole days. Milliseconds are left as
		// they are.
		dateSeuil.setHours(0);
		dateSeuil.setMinutes(0);
		dateSeuil.setSeconds(0);


		DateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault());
		LogHelper.debug("V3D-EQ-MANAGER","30 jours avant:" + sdf.format(dateSeuil));
		

		// A negative value disables the time limit
		if(getMaxStorageTime() >= 0){
			clearResultsBefore(dateSeuil);
			
			mBroadcastSender.sendBroadcast(getContext(), "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", 
					new ExtrasBuilder().put("com.v3d.vallelix.equalone.EXTRA_EVENT", "TIME").build());
		}

	}
	
	/**
	 * Check limit in if 0 storage left.
	 */
	public void checkNoStorageLeft(){
		
		LogHelper.verbose("V3D-EQ-MANAGER", "checkNostorageLeft()");

		// Zero or negative free space triggers the no-storage action.
		if(TrafficStats2.getFreeSpace() <= 0){
			mBroadcastSender.sendAction(getContext(), "com.v3d.equalone.ACTION_NO_STORAGE_LEFT");
		}
	}
    
    /**
     * Update the result (or KPI) in data base if results are enabled for its mode and service, otherwise remove it
     * @param result : result to insert in data base
     * @throws EQTechnicalException 
     */
    public void saveResult(EQKpiInterface result) throws EQTechnicalException {
        if (result != null && result instanceof EQKpiBase){
        	
        	EQKpiBase baseKpi = (EQKpiBase) result;
        	
        	// Uses the same enabled check as isAlertEnabled.
        	boolean alertEnabled = isResultEnabled(baseKpi.getMode(), baseKpi.getService());
        	LogHelper.debug("V3D-EQ-DB", "saveEvviLinToDataBase (" + result + ", " + alertEnabled + ")");
         
            if(alertEnabled){
                try {
                    // When results are enabled, the row is updated in place and never inserted. A
                    // KPI that was never saved is not created here.
                    updateKpi(result);
                } catch (SQLException e) {
                	throw new EQTechnicalException(7000, e);
                }
            }else{
                try {
					// When results are disabled, the stored row is removed. The boolean result is
					// ignored.
					existsInDatabase(result);
				} catch (SQLException e) {
					throw new EQTechnicalException(7000, e);
				}
            }
        } else 
        	LogHelper.info("V3D-EQ-DB", "KPI is null !!");
        
    }
    
    

    /**
     * Get unsent/pending KPIs
     * @return List<EQKpiInterface>
     */
    public List<EQKpiInterface> getUnsentKpis() {
        // Collects unsent rows from every service table. A table that fails to query is skipped,
        // so the list can be partial.
        List<EQKpiInterface> result = new ArrayList<EQKpiInterface>();
        for (EQService service:EQService.values()) {
            Class<?> serviceTable = EQServiceFactory.getInternalService(service).getServiceObject();
            // Services without a table object are skipped.
            if (serviceTable != null){
                try {
                    Dao<EQKpiInterface, Integer> dao = CacheManager.getInstance().getPrimaryCubes().getHelper().getDaoFor(serviceTable);
                    if (dao != null)
                        result.addAll(dao.queryBuilder().where().eq("kpibase_sent", false).query());
                }
                catch (SQLException e){
                    LogHelper.warn("V3D-EQ-DB", e.toString());
                }
            }
        }
        return result;
    }


    /**
     * Insert a new EQKpi in the good Dao
     *
     * @param result EQKpi inserted in data base
     * @throws SQLException <p>If exception occurs during creation, insertion in data base</p>
     */
    public final void insertKpi(EQKpiInterface result) throws SQLException{        
    	CacheManager cm = CacheManager.getInstance();
        // The DAO is chosen by the runtime class of the KPI.
        cm.getPrimaryCubes().getHelper().getDaoFor(result.getClass()).create(result);
    }

    
    /**
     * Update a KPI in data base
     *
     * @param result EQKpi updated in data base
     * @throws SQLException <p>If exception occurs during update in data base</p>
     */
    public final void updateKpi(EQKpiInterface result) throws SQLException{
        CacheManager cm = CacheManager.getInstance();
        cm.getPrimaryCubes().getHelper().updateRow(result);
    }


    /**
     * Kpis are already in db if remove > 0
     *
     * @param result : result to remove from data base
     * @return true if a row was removed
     * @throws SQLException <p>If exceptions occurs during database query</p>
     */
    public final boolean existsInDatabase(EQKpiInterface result) throws SQLException{
        CacheManager cm = CacheManager.getInstance();
        
        // Removes the row. The return value is true only when at least one row was deleted.
        return (cm.getPrimaryCubes().getHelper().removeKpi(result) > 0);
    }
    
    
	
	/**
	 * Send kpi to UI cube.
	 * @param kpi
	 */
	public final void notifyUserInterfaces(EQData kpi){
		
		// Each cube gets the same KPI in turn. If the statistics database is not initialised, the
		// exception skips every cube.
		LogHelper.verbose("V3D-EQ-MANAGER", "notifyUserInterfaceCubes(" + kpi.getClass() + ")");
		
		//Get cube
		try {

			//Get cube to send to
			CubeProvider cubeManager = CacheManager.getInstance().getStatisticsDb();
			
			//Send data to each cube
			cubeManager.getCube(UiCubeOne.class).addDate(kpi);
			cubeManager.getCube(CoverageTable.class).handleRatData(kpi);
			cubeManager.getCube(UiCubeThree.class).handleData(kpi);
			cubeManager.getCube(CellularNetworkCube.class).insertData(kpi);
		    cubeManager.getCube(DataPerformanceStore.class).storeData(kpi);
		    cubeManager.getCube(UiCubeSix.class).handleData(kpi);
		    
		} catch (NotInitializedException e) {
			
			//Not initialized ?
			LogHelper.warn("V3D-EQ-MANAGER", e.getMessage());
		}
	}
	
	
	/**
	 * Alert for given kpi is enabled
	 * @param baseKpi
	 * @return true if results are enabled for the KPI mode and service
	 */
	public final boolean isAlertEnabled(EQKpiBase baseKpi) {
		
		LogHelper.verbose("V3D-EQ-MANAGER", "checkAlert(" + baseKpi + ")");
		
		// Results follow the enabled flag set through enableResults for the KPI's mode and
		// service.
		return isResultEnabled(baseKpi.getMode(), baseKpi.getService());
	}
    
}
