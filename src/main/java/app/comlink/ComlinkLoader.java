/*
 * Runs one load of a message feed on a worker thread. run calls fetchFeed, which requests the url
 * through the HTTP client and hands the body to parseFeed, where a SAX pass with XmlFeedHandler
 * builds the KpiList. The KPI list or the EQTechnicalException is then posted through a
 * ComlinkHandler, so the listener is called on the looper given to the constructor, not on the
 * loading thread.
 */
package app.comlink;

import android.os.Looper;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import api.HttpResult;
import kpi.provider.KpiProviderService;
import app.log.LogHelper;
import app.upload.MessageWebService;

public class ComlinkLoader implements Runnable {

	public final KpiProviderService eventSink;
	public final MessageWebService httpClient;
	public final String url;

	public final ComlinkHandler handler;


	/**
	 * @param httpClient client used to fetch the message feed
	 * @param url        address of the message feed
	 * @param eventSink  service used to fill the KPIs built from the feed
	 * @param looper     looper the results are delivered on
	 * @param listener   receives the loaded KPIs or the error
	 */
	public ComlinkLoader(MessageWebService httpClient, String url, KpiProviderService eventSink, Looper looper, ComlinkListener listener) {
		this.eventSink = eventSink;
		this.httpClient = httpClient;
		this.url = url;

		// The handler is bound to the looper here, so results arrive on that looper's thread no
		// matter which thread runs this Runnable.
		handler = new ComlinkHandler(listener, looper);
	}


	public final KpiList fetchFeed() throws EQTechnicalException {
		LogHelper.debug("ACME-EQ-COMLINK", "loadFromUrl()");
		try {
			MessageWebService.MessageRequestBuilder request = new MessageWebService.MessageRequestBuilder();
			request.received(url);

			HttpResult result = httpClient.sendMessage(request);

			// A 304 Not Modified response skips parsing and yields an empty KpiList, so the
			// listener receives an empty list rather than an error.
			if (result.getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
				return new KpiList();
			}
			return parseFeed(result.openBodyStream());

		} catch (IOException | EQTechnicalException e) {
			LogHelper.debug("ACME-EQ-COMLINK", e.getMessage());
			throw new EQTechnicalException(5000, "Network error", e);
		}
	}

	public final KpiList parseFeed(InputStream inputStream) throws EQTechnicalException {

		LogHelper.debug("ACME-EQ-COMLINK", "loadFromStream()");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser;

		try {
			saxParser = factory.newSAXParser();
			XmlFeedHandler dh = new XmlFeedHandler(eventSink);
			long startTime = System.currentTimeMillis();
			saxParser.parse(inputStream, dh);
			LogHelper.info("ACME-EQ-COMLINK", "Parse in %s ms" + (System.currentTimeMillis() - startTime));
			KpiList response = dh.getResponse();
			// A null response means the document had no response element, because only that start
			// tag creates the KpiList.
			if (response == null) {
				throw new EQTechnicalException(6000, "Parsing error, no content found");
			}
			return response;

		} catch (SAXException e) {
			LogHelper.debug("ACME-EQ-COMLINK", "Sax error (" + e + ")");
			throw new EQTechnicalException(6000, "Parsing error", e);
		} catch (IOException e) {
			LogHelper.debug("ACME-EQ-COMLINK", "IO error (" + e + ")");
			throw new EQTechnicalException(5000, "IO error", e);
		} catch (ParserConfigurationException e) {
			LogHelper.debug("ACME-EQ-COMLINK", "Parsing error (" + e + ")");
			throw new EQTechnicalException(6000, "Parsing error", e);
		}
	}

	@Override
	public void run() {
		// Renames whichever thread runs the task, tagging it with the current time in
		// milliseconds.
		Thread.currentThread().setName("ASYNCTASK_ComlinkLoader_" + System.currentTimeMillis());

		try {
			KpiList kpiList = fetchFeed();
			handler.sendKpis(kpiList.getKpis());
		} catch (EQTechnicalException e) {
			handler.sendError(e);
		}

	}
}
