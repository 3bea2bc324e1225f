/*
 * Stores a Map field in an OrmLite byte column. javaToSqlArg writes the map as JSON text encoded
 * in UTF-16. sqlArgToJava reads it back: it first tries that JSON form, then falls back to Java
 * object deserialization, and returns an empty map if both fail.
 */
package com.v3d.zalveren.internal.database.type;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Map serializable type
 */
public class HashMapType extends BaseDataType 
{

    /** Default Singleton */
    private static final HashMapType singleTon = new HashMapType();

    /**
     * Empty Constructor
     */
    public HashMapType() 
    {
    	// SERIALIZABLE makes the column a byte blob, which matches the byte[] value passed between
    	// resultToSqlArg, sqlArgToJava and javaToSqlArg.
    	super(SqlType.SERIALIZABLE, new Class[0]);
    }

    /**
     * Default Instance to access default values
     * @return singleton
     */
    public static HashMapType getSingleton() 
    {
        return singleTon;
    }

	@Override
	public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException 
	{
		throw new SQLException("Default values for HashMap types are not supported");
	}

	@Override
	public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException 
	{
		// Returns the raw blob; OrmLite then hands it to sqlArgToJava as sqlArg.
		return results.getBytes(columnPos);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException 
	{
		byte[] byteArray = (byte[])sqlArg;
	
		try
		{
			// Decodes with the same UTF-16 charset that javaToSqlArg encodes with; bytes that do
			// not form JSON text raise JSONException and drop to the deserialization path.
			JSONObject jsonObject = new JSONObject(new String(byteArray, Charset.forName("UTF-16")));
			
			HashMap<String, Object> myMap = new HashMap<String, Object>();
		    Iterator<String> iterator = jsonObject.keys();

		    while (iterator.hasNext()) 
		    {
		        String key = iterator.next();
		        // Values are copied as opt returns them, so a stored {"a":1} gives a map of a to
		        // 1, while nested objects stay JSONObject instances.
		        myMap.put(key, jsonObject.opt(key));
		    }

		    return myMap;
		}
		catch (JSONException ignore)
		{
			//Not JSON: fall back to Java deserialization
		}
		
		ObjectInputStream deserializer = null;
		
		try
		{
			deserializer = new ObjectInputStream(new ByteArrayInputStream(byteArray));
			
			// Returns whatever object was serialized, which need not be a HashMap.
			return deserializer.readObject();
		}
		catch(Exception e)
		{
			//Return an empty map if error occurs
			return new HashMap<String, Object>();
		}
		finally
		{
			// The stream is null when its constructor threw, so there is nothing to close.
			if (deserializer != null)
			{
				try 
				{
					deserializer.close();
				} 
				catch (IOException ignore) 
				{
					// Nothing to do.
				}
			}
		}
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object obj) throws SQLException 
	{
		JSONObject jsonObject = new JSONObject();
		
		// Any non-Map value, null included, is refused.
		if (obj instanceof Map<?,?> == false)
		{
			throw new SQLException("Could not save Map, missing map to save", new Exception("Missing map"));
		}
		
		Map<?,?> map = (Map<?,?>)obj;
		
		for (Object key : map.keySet())
		{
			// Keys become strings, so the Integer 1 and the String "1" collide and whichever is
			// put last wins.
			String field = String.valueOf(key);
            try 
            {
				jsonObject.put(field, map.get(key));
			} 
            catch (JSONException e) 
            {
				// JSONObject.put refuses non-finite doubles such as NaN.
				throw new SQLException("Could not save Map, Forbidden numeric value: " + map.get(field), e);
			}
		}
		
		return jsonObject.toString().getBytes(Charset.forName("UTF-16"));
	}
}
