package com.v3d.zalveren.internal.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.v3d.zalveren.external.manager.EQManagerInterface;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.sql.SQLException;
import java.util.ArrayList;

import app.cache2.CacheManager;
import app.kpi.TechnicalKpi;
import app.log.LogHelper;
import service.BaseService;
import vallelix.config.state.DefaultMatchAllDisabledState;

/**
 * Factory for technical DAOs
 */
public class DaoFactory extends BaseService<DefaultMatchAllDisabledState> implements EQManagerInterface
{
    /**
     * TAGGING
     */
    private static final String TAG = "V3D-EQ-DB";
    
    /**
     * Constructor
     * @param pContext : application context
     */
    public DaoFactory(Context pContext, DefaultMatchAllDisabledState config)
    {
    	// Every DAO is looked up on each call, so constructing this service opens no database
    	// resources.
    	super(pContext, config);
    	LogHelper.info(TAG, "Init DaoFactory");
    }

    /**
     * Getter for DAO for specific class.
     * @param pCls Class of object you want the DAO
     * @return DAO returned by OrmLite.
     * @throws SQLException on error
     */
    public final Dao<?, ?> getDaoForClass(Class<?> pCls) throws SQLException
    {
        LogHelper.warn(TAG, "getTechnicalDao for kpiType : " + pCls);
        
        // The DAO comes from the counter store of the primary cubes held by CacheManager. It is
        // chosen by the class given, and the caller casts it to the entity type it expects.
        return CacheManager.getInstance().getPrimaryCubes().getCounterStore().getDao(pCls);
    }

    /**
     * Delete a Technical from the database.
     * @param kpi technical KPI to delete
     * @return true on success
     * @throws SQLException on error
     */
    public boolean deleteFromDataBase(TechnicalKpi kpi) throws SQLException
    {
    	LogHelper.info(TAG, "deleteTechnicalFromDataBase: " + kpi);
    	
    	// The DAO is picked by the runtime class of kpi, not by TechnicalKpi, so each subclass is
    	// deleted from its own table.
    	final Dao<?, ?> dao = getDaoForClass(kpi.getClass());

        try
        {
        	// The logged value is the row count OrmLite returns from delete. It can be 0 when no
        	// row matched, and true is still returned.
        	LogHelper.verbose(TAG, String.valueOf(((Dao<TechnicalKpi, ?>)dao).delete(kpi)));
        }
        catch (SQLException e)
        {
        	LogHelper.warn(TAG, e.toString());
            throw e;
        }

        return true;
    }

    /**
     * Return every persisted techno of a specific type.
     * @param cls class of the technical you want
     * @return Every persisted techno for this type.
     * @throws SQLException on error
     */
    public ArrayList<TechnicalKpi> getFromDataBase(Class<? extends TechnicalKpi> cls) throws SQLException
    {
    	LogHelper.info(TAG, "getTechnicalFromDataBase : " + cls);
    	
    	final Dao<?, ?> dao = getDaoForClass(cls);
    	
        // queryForAll returns every row of the table mapped to cls, and an empty table gives an
        // empty list. Failures are logged and rethrown, never swallowed.
        try
        {
        	//Return list
            return (ArrayList<TechnicalKpi>)dao.queryForAll();
        }
        catch(SQLException e)
        {
        	LogHelper.warn(TAG, "Failed to get Technical persisted List for type : " + cls + " for reason : " + e);
            throw e;
        }
    }

    /**
     * Return the technical with the specific id, or "null" if it's non existent.
     * @param cls class of the technical you want
     * @param id Id of the technical 
     * @return technical KPI with the specific id, or "null" if it's non existent.
     * @throws SQLException on error
     */
    public TechnicalKpi getTechnicalForId(Class<? extends TechnicalKpi> cls, Integer id) throws SQLException
    {
    	LogHelper.info(TAG, "getSingleTechnicalForId : " + id);
    	
    	// The id is matched against the "survey_info_id" column, not the DAO's id field.
    	// queryForFirst returns null when no row matches and only the first row when several do.
    	final Dao<?, ?> dao = getDaoForClass(cls);

        //Fetch result with query
        try
        {
            //Return first result if exists
            return (TechnicalKpi)dao.queryBuilder().where().eq("survey_info_id", id).queryForFirst();
        }
        catch(SQLException e)
        {
        	LogHelper.warn(TAG, "Failed to get Technical persisted Kpi for type : " + cls + " forreason : " + e);
            throw e;
        }
    }

    /**
     * Persist a technical KPI in the database.
     * @param kpi Kpi to persist
     * @throws SQLException on error
     */
    public void saveToDataBase(TechnicalKpi kpi) throws SQLException
    {
    	LogHelper.info(TAG, "saveSingleTechnicalToDataBase : " + kpi.toString());
    	
    	final Dao<?, ?> dao = getDaoForClass(kpi.getClass());

        // createOrUpdate inserts when no row with kpi's id exists and updates that row otherwise.
        try
        {
        	((Dao<TechnicalKpi, ?>)dao).createOrUpdate(kpi);
        }
        catch(SQLException e)
        {
        	LogHelper.warn(TAG, e.toString());
            throw e;
        }
    }

	@Override
	public String getName()
	{
		return "DAO";
	}

	/**
	 * Nothing to start or stop, since DAOs are fetched on demand.
	 */
	@Override
	public void start() 
	{

	}

	@Override
	public void stop(EQKpiEvents pEvent) 
	{
		
	}
}
