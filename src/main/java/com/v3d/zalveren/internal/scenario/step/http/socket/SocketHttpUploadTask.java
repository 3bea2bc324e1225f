/*
 * Uploads pseudo random bytes to an HTTP server over a raw socket and measures the exchange.
 * sendRequest writes POST headers announcing size bytes and marks the transfer as started.
 * transferBody streams that many random bytes in chunks of bearerNorm, and readBody then reads the
 * server's status line and headers. The inherited timing fields are set at each stage:
 * httpSentTime after the headers are flushed, transferDoneTime when the first response line
 * arrives, and responseTime once the headers are parsed.
 */
package com.v3d.zalveren.internal.scenario.step.http.socket;

import android.text.TextUtils;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.net2.NetworkUtils2;
import progress.ProgressListener;
import kpi.provider.KpiProviderService;

/**
 * Socket HTTP task that uploads pseudo random data over a raw socket
 */
public class SocketHttpUploadTask extends EQSocketHttpTask
{
	public SocketHttpUploadTask(int stepId, HttpStepDetailConfig config, boolean open, 
			String apn, ProgressListener progressListener, long trafficNotifyInterval, KpiProviderService pKpiProviderService) {
		
		super(stepId, apn, progressListener, config, open, trafficNotifyInterval, pKpiProviderService);
	}

	@Override
	public int bearerNormOf(EQNetworkDetailedGeneration g) 
	{
		// 2G and 2G+ networks get 8 KiB chunks; every other generation gets 256 KiB.
		switch (g) 
		{
		case NORM_2G:
			return 8*1024;
		case NORM_2GP:
			return 8*1024;
		default:	
			return 256*1024;
		}
	}

	@Override
	public long sendRequest(Socket socket, URL url, long size, OutputStream out) throws EQSocketHttpException 
	{
		try
		{
		    String crLf = "\r\n";
		    // postData ends with two CRLFs, so its Content-Disposition line is the last header
		    // line and the blank line after it closes the header block.
		    String data = "mysla.file";
		    
		    // Build post request data
		    String postData = "Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + data + "\"" + crLf + crLf;
	    
		    // Prepare request
		    String request = "";

			// Build request
			if( url.getQuery() == null )
			{
			    // Content-Length carries only size, the number of random body bytes sent after
			    // the blank line that ends the headers.
			    request = 
				    "POST " + (url.getPath().isEmpty() ? "/" : url.getPath()) + " HTTP/1.1" + crLf + 
				    "Host: " + url.getHost() + ":" + NetworkUtils2.getPortOrDefault(url) + crLf +
				    "Content-Length: " + size + crLf +
				    "Content-Type: application/octet-stream;" + crLf +
				    postData;				    
			}
			else
			{
			    request = 
				    "POST " + (url.getPath().isEmpty() ? "/" : url.getPath()) + "?" + url.getQuery() + " HTTP/1.1" + crLf + 
				    "Host: " + url.getHost() + ":" + NetworkUtils2.getPortOrDefault(url) + crLf +
				    "Content-Length: " + size + crLf +
				    "Content-Type: application/octet-stream;" + crLf +
				    postData;				    
			}
		    
		    // Send request
    		out.write(request.getBytes("UTF-8"));				
		    
			// Flush data
			out.flush();
			// Unlike the download task, the send time is taken right after the headers are
			// flushed, before any body byte is written.
			httpSentTime = System.currentTimeMillis();
			state = EQSocketHttpTask.State.TRANSFERING;
			// Send event 
			if (listener != null)
			{
				listener.onTransferStarted(stepId);
			}
            
            // Return size as expected server received bytes
			return size;
		}
		catch( IOException ioe )
		{
		    // If a close was requested, the write failure is ignored and size is returned as if
		    // the headers had gone out.
		    if (!closeRequested)
   		    {
	            // Exception of transfert
   		        throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.TRANSFER_FAILED, ioe);
   		    }
   		    else
   		    {
   		    	return size;
   		    }
		}
	}

	@Override
	public long transferBody(Socket serverSocket, long size, OutputStream out) throws EQSocketHttpException 
	{
		// Reset here so that only a close requested during this transfer lets a write failure
		// return a partial count instead of throwing.
		closeRequested = false;
		
        // Limit the chunk size to the requested size
        bearerNorm = (int)Math.min(size, bearerNorm);

        // Prepare buffer
        byte[] data = new byte[bearerNorm];

        // Prepare pseudo random flow
        Random random = new Random();

        // Write flow
        transferredBytes = 0;
        
        try
        {
            while (transferredBytes < size)
            {
            	// The buffer is refilled with fresh random bytes for each chunk, and the last
            	// chunk is cut to the remainder. With size 20 KiB and an 8 KiB norm, the writes
            	// are 8, 8 and 4 KiB.
            	random.nextBytes(data);
    			if (bearerNorm > size - transferredBytes)
    			{
    				out.write(data, 0, (int)(size - transferredBytes));
    				transferredBytes += (size - transferredBytes);
    			}
    			else 
    			{
    				out.write(data, 0, bearerNorm);
    				transferredBytes += bearerNorm;
    			}
            }
    		out.flush();
            
            return transferredBytes;
        }
        catch (IOException e)
        {
        	// transferDoneTime is set here only on failure; on success readBody sets it when the
        	// response's first line arrives.
        	transferDoneTime = System.currentTimeMillis();
            if (!closeRequested)
            {
            	// Fire transfer failed exception
            	throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.TRANSFER_FAILED, e);
            }

            return transferredBytes;
        }
	}

	@Override
	public void readBody(Socket sock, BufferedReader reader) throws EQSocketHttpException 
	{
		try
		{
		    Map<String, String> httpHeaders = new HashMap<String, String>();
		    		    
		    // Read reponse headers
	        int nbOfReadHeaders = 0;
	        String line;
	        // Reads until the first empty line or the end of the stream; the first non-empty line
	        // is taken as the status line.
	        while( (line = reader.readLine()) != null)
	        {
	            if (!TextUtils.isEmpty(line))
	            {
	            	if (nbOfReadHeaders == 0)
	            	{
	            		// The upload is counted as done when the server's status line is read.
	            		transferDoneTime = System.currentTimeMillis();
	            		// test if 200 is not int http header first line 
	            		if (!line.contains("200")){
	    					throw new IOException("Error HTTP : "+line);
	            		}
	            	}
	            	else
	            	{
	   		            // Get parameter name
	   		            int paramSeparatorPos = line.indexOf(":");
	
	   		            // Test
	   		            if (paramSeparatorPos < 0)
	   		            {
	   			            // Close connection
	   			            throw new IOException("Unable to parse header: " + line);
	   		            }
	
	   		            // Set parameter
	   		            String paramName = line.substring(0, paramSeparatorPos).trim();
	   		            // Header names keep their original case here, and the marker checks below
	   		            // use contains, so any name that includes the marker text matches.
	   		            String paramValue = line.substring(paramSeparatorPos + 1).trim();
	   		            // Put in http headers
	   		            httpHeaders.put(paramName, paramValue);
	            	}
		            // Increment
		            nbOfReadHeaders++;
	            }
	            else
	            {
		            // End of headers
		            break;
	            }
	        }
	        
	        // An empty stream, or a blank first line, means no response was read.
	        if( nbOfReadHeaders == 0 )
	        {
	        	throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.TRANSFER_FAILED, new IOException("No server response"));
	        }
	
		    // Server was reached
			responseTime = System.currentTimeMillis();
			
			// Values of headers whose names contain EQualOneVolume or EQualOneDelay are joined
			// with " | ", for example "ApplicationVolume : 10 | Delay: 5". The order follows
			// HashMap iteration, not the order the headers arrived in.
			String delayVolume = "";
			for( String header : httpHeaders.keySet() )
			{
				if( header.contains("EQualOneVolume") )
				{
					if( delayVolume.equals("") )	{
						delayVolume = "ApplicationVolume : " + httpHeaders.get(header);
					}
					else {
						delayVolume = delayVolume + " | ApplicationVolume : " + httpHeaders.get(header);
					}
				} else if(header.contains("EQualOneDelay"))
				{
					if( delayVolume.equals("") )	{
						delayVolume = "Delay : " + httpHeaders.get(header);
					}
					else {
						delayVolume = delayVolume + " | Delay: " + httpHeaders.get(header);
					}
				}
			}
			if( !delayVolume.equals("") )
			{
				// Stored on the inherited kpi object only when at least one marker header was
				// found.
				kpi.setTerminaisonCode(delayVolume);
			} 
		}
		catch( IOException ioe )
		{
		    // After a close request the failure is dropped, and readBody returns normally.
		    if (!closeRequested)
   		    {
       		    // Can not reach server
   	   		    throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.TRANSFER_FAILED, ioe);
   		    }
		}
	}



}
