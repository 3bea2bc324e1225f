/*
 * Downloads an HTTP body over an already connected raw socket and measures the transfer.
 * sendRequest writes a minimal GET, reads the response one byte at a time up to the blank line
 * that ends the headers, checks the status line and returns the expected body length. transferBody
 * then reads that many bytes in chunks of at most bearerNorm, and readBody does nothing because
 * the body is consumed there. The inherited fields httpSentTime, state, transferredBytes and
 * transferDoneTime are set along the way, so sendRequest must run before transferBody on the same
 * socket.
 */
package com.v3d.zalveren.internal.scenario.step.http.socket;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.log.LogHelper;
import progress.ProgressListener;
import kpi.provider.KpiProviderService;

/**
 * Socket HTTP task that downloads the requested body over a raw socket
 */
public class SocketHttpDownloadTask extends EQSocketHttpTask
{
	
	/**
	 * Size from the step configuration; sendRequest multiplies it by 1000 to get the expected
	 * length when the response carries no Content-Length header.
	 */
	public long configuredSize = 0;
	
	public SocketHttpDownloadTask(int stepId, HttpStepDetailConfig config, boolean open, 
			String apn, ProgressListener progressListener, long trafficNotifyInterval, KpiProviderService pKpiProviderService) {
		
		super(stepId, apn, progressListener, config, open, trafficNotifyInterval, pKpiProviderService);
		
		configuredSize = config.getSize();
	}
	
	
	@Override
	public int bearerNormOf(EQNetworkDetailedGeneration g) 
	{
		// The generation is ignored, so every network gets a 256 KiB chunk. The value is also
		// stored in the inherited bearerNorm, which transferBody later clamps to the requested
		// size.
		bearerNorm = 256*1024;

		return bearerNorm;
	}

	@Override
	public long sendRequest(Socket socket, URL url, long size, OutputStream out) throws EQSocketHttpException 
	{	    
	    // Prepare request
		String request = "";

		// Build request
		if( url.getQuery() == null )
		{
		    request = 
			    "GET " + (url.getPath().isEmpty() ? "/" : url.getPath()) + " HTTP/1.1\r\n" + 
			    "Host: " + url.getHost() + 
			    "\r\n" + 
			    "\r\n";
		}
		else
		{
		    request = 
			    "GET " + (url.getPath().isEmpty() ? "/" : url.getPath()) + "?" + url.getQuery() + " HTTP/1.1\r\n" + 
			    "Host: " + url.getHost() + 
			    "\r\n" + 
			    "\r\n";
		}
	    
		LogHelper.verbose("V3D-EQ-SCENARIO", "url:" + request);
		
		try
		{
	    	// Send request
			out.write(request.getBytes());				
			out.flush();
			
			// Wait for data and get headers
			byte[] buffer = new byte[1];
			int readChars = 0;
			Map<String, String> httpHeaders = new HashMap<String, String>();
			StringBuilder currentLine = new StringBuilder();
			List<String> headerLines = new ArrayList<String>();
			boolean firstDataReceived = true;
			boolean lineAdded = false;
				
			// Bytes are read one at a time so nothing past the header block is consumed, which
			// leaves the body on the stream for transferBody. For "HTTP/1.1 200
			// OK\r\nContent-Length: 10\r\n\r\n" the list ends up holding the status line and the
			// Content-Length line, each still ending in CRLF.
			outerloop: while ((readChars = socket.getInputStream().read(buffer, 0, 1)) != -1)
			{
				if( firstDataReceived )
				{
					firstDataReceived = false;
    				// The send time is taken when the first response byte arrives, not when the
    				// request was flushed.
    				httpSentTime = System.currentTimeMillis();
    				state = EQSocketHttpTask.State.TRANSFERING;
    				// Send event 
    				if (listener != null)
    				{
    					listener.onTransferStarted(stepId);
    				}
				}
				// Construct the line
				String stringData = new String(buffer);
				// A new line starts after a completed one, unless the final CR follows
				if( lineAdded && !"\r".equals(stringData) )
				    currentLine = new StringBuilder();
				lineAdded = false;
				// Append data
				if( readChars == 0 )
				{
				    // Wait next byte
				    int nextReadChars = socket.getInputStream().read(buffer, 0, 1);
				    if( nextReadChars < 0 )
    				    // Exit
    				    break outerloop;
				    // Append data
				    currentLine.append(stringData);
				}
				else
				{
    				// Append data
    				currentLine.append(stringData);
    				// At least five characters are needed. The CR and LF of the blank line are
    				// appended to the previous stored line, so that line's tail becomes CRLFCRLF
    				// and the loop stops.
    				if( currentLine.length() > 4 )
    				{
    				    // Check terminating chars
    				    String terminatingChars = currentLine.toString();
    				    terminatingChars = terminatingChars.substring(terminatingChars.length() - 4);
    				    // Check terminating characters
    				    if( "\r\n\r\n".equals(terminatingChars) )
    					{
    						// Terminate
    						break outerloop;
    					}
    					else
    					{
    					    terminatingChars = terminatingChars.substring(2);
    					    if( "\r\n".equals(terminatingChars) )
    					    {
    					        headerLines.add(currentLine.toString());
    					        lineAdded = true;
    					    }
    					}
    				}
				}
			}
			// Read header lines
			int i = 0;
			for( String line : headerLines )
			{
			    if( i == 0 )
			    {
			        // The status line passes if "200" appears anywhere in it.
			        if( !line.contains("200")){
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
	                String paramName = line.substring(0, paramSeparatorPos).trim().toLowerCase(Locale.getDefault());
	                // Names are lowercased and values trimmed, so "Content-Length: 10\r\n" is
	                // stored as content-length = "10". A repeated name keeps its last value.
	                String paramValue = line.substring(paramSeparatorPos + 1).trim();
	                // Put in http headers
	                httpHeaders.put(paramName, paramValue);
			    }
			    i++;
			}
				
			// Reached when the stream ends before any CRLF-terminated line arrives.
			if( headerLines.isEmpty() )
			{
			    throw new IOException("No HTTP status line received");
			}
			// Get content length
			String contentLengthString = httpHeaders.get("content-length");
			if( contentLengthString != null )
			{
			    return Long.parseLong(contentLengthString);
			}
			else
			{
			    // With no Content-Length, the expected length comes from the configuration; for
			    // example, a configured size of 500 gives 500000.
			    return configuredSize * 1000;
			}
		}
		catch( IOException | NumberFormatException ioe )
		{
			// A non-numeric Content-Length also ends up here and is reported as HTTP_FAILED, like
			// a bad status line.
			throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.HTTP_FAILED, ioe);
		}
	}

	
	
	@Override
	public void readBody(Socket sock, BufferedReader reader) throws EQSocketHttpException {}

	/**
	 * Reads until size bytes have arrived, the stream ends or the socket is closed. After each
	 * read the chunk shrinks to the remaining count, so with size 600 KiB and a 256 KiB norm the
	 * reads ask for 256, 256 and then 88 KiB. A size of 0 gives an empty buffer, the first read
	 * returns 0 and the method returns 0.
	 */
	@Override
	public long transferBody(Socket serverSocket, long size, OutputStream out) throws EQSocketHttpException
	{
		transferredBytes = 0;
		
		int nbReadBytes = 0;

        // Limit the chunk size to the requested size
        bearerNorm = (int)Math.min(size, bearerNorm);

		// Prepare buffer
        byte[] data = new byte[bearerNorm];

        // Read flow
        try
        {
        	// Read data until the requested size is reached or the stream ends
        	InputStream in = serverSocket.getInputStream();
        	
        	while (!serverSocket.isClosed() && (nbReadBytes = in.read(data, 0, bearerNorm)) > 0)
    		{
        		transferredBytes += nbReadBytes;
        		
        		bearerNorm = (int)Math.min(bearerNorm, size - transferredBytes);
        		
    			if ((transferredBytes) >= size)
    			{
    				break;
    			}
    		}
            
        	transferDoneTime = System.currentTimeMillis();
        	
    		return transferredBytes;
        }
        catch (IOException e)
        {
            // A read failure after a close or end request counts as the end of the transfer and
            // returns the bytes counted so far; any other failure is TRANSFER_FAILED.
            if (closeRequested || endRequested)
            {
                transferDoneTime = System.currentTimeMillis();
                return transferredBytes;
            }
            else
            {
            	// Enter transfert failed exception
            	throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.TRANSFER_FAILED, e);
            }
        }
	}

}
