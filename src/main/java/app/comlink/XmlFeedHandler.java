/*
 * Builds comlink KPIs from the SAX events of a feed document. A response start tag creates the
 * KpiList. Each message start tag creates a KPI filled from its expires, id and title attributes,
 * and the message end tag adds its trimmed text and initial statuses. At the response end tag the
 * collected messages are cached and set on the KpiList that getResponse returns.
 */
package app.comlink;

import android.annotation.SuppressLint;

import app.kernel.KpiBuilder;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.message.EQMessageStatus;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;

import kernel.KernelManager;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import kpi.provider.KpiProviderService;
import app.log.LogHelper;
import app.net2.ObjectCache;

/**
 * SAX handler reading the messages of a comlink feed.
 */
public class XmlFeedHandler extends DefaultHandler {

	public final KpiProviderService eventSink;

	// ===========================================================
	// Fields
	// ===========================================================

	public boolean inResponse = false;
	/**
	 * Text is cleared only at end tags, so a message's content is all text read since the previous
	 * end tag, including any text before the message start tag, which trim then strips if it is
	 * whitespace.
	 */
	public StringBuilder textBuffer = new StringBuilder();

	// All messages part of response
	public ArrayList<EQComlinkKpi> messages = new ArrayList<>();

	/**
	 * Stays null until a response start tag is seen, and parseFeed treats that null as a parsing
	 * error.
	 */
	public KpiList response;

	// Message being added
	public EQComlinkKpi currentKpi;

	public XmlFeedHandler(KpiProviderService eventSink) {
		this.eventSink = eventSink;

	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// external entities are never fetched
		return new InputSource(new StringReader(""));
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {


		if ("message".equals(qName)) {

			@SuppressWarnings("deprecation")
			Date date = new Date(System.currentTimeMillis());
			// The reception date is the moment the end tag is parsed, not a value from the feed.
			currentKpi.getComlinkKpiPart().setReceptionDate(date);

			String content = textBuffer.toString().trim();

			currentKpi.getComlinkKpiPart().setContent(content);
			currentKpi.getComlinkKpiPart().setReadStatus(EQMessageStatus.MESSAGE_NEW_STATUS.getKey());
			currentKpi.getComlinkKpiPart().setReadKPIStatus(201);
			currentKpi.getComlinkKpiPart().setReceptionKPIStatus(101);

			// A message whose id is 0 is dropped instead of added.
			if (currentKpi.getComlinkKpiPart().getMessageID() != 0) {
				messages.add(currentKpi);
			} else {
				LogHelper.debug("ACME-EQ-COMLINK", "Empty Message from config file");
			}

		}

		if ("response".equals(qName)) {
			inResponse = false;
			// The list is saved to ObjectCache under a fixed key, using the application context of
			// the FULL-mode kernel, and the same list becomes the response's KPIs.
			ObjectCache.saveObject(KernelManager.getInstance().getKernel(KernelMode.FULL).getApplicationContext(), "com.v3d.vallelix.newMessages", messages, false);
			response.setKpis(messages);
		}
		textBuffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if ("response".equals(qName)) {
			LogHelper.info("ACME-EQ-COMLINK", "Response Tag Found for Message");
			inResponse = true;
			response = new KpiList();
		}
		if ("error".equals(qName) && inResponse) {
			LogHelper.info("ACME-EQ-COMLINK", "Error Tag Found for Message");
		}

		if ("message".equals(qName)) {

			LogHelper.info("ACME-EQ-COMLINK", "Start Tag Found for Message");

			// Each message start tag replaces currentKpi, which is filled through KpiBuilder with
			// the current time passed twice and the event sink.
			currentKpi = new EQComlinkKpi(EQServiceMode.SLM);

			long now = System.currentTimeMillis();
			KpiBuilder.getInstance().fillStartWithoutIteration(currentKpi, now, now, eventSink);

			// Expires must match yyyy-MM-dd'T'HH:mm, read in the default time zone; an unparsable
			// value is logged and leaves the expiration date unset.
			@SuppressLint("SimpleDateFormat") DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
			Date date = null;
			if (attributes.getValue("expires") != null) {
				try {
					date = outputFormat.parse(attributes.getValue("expires"));
				} catch (ParseException e) {
					LogHelper.debug("ACME-EQ-COMLINK", e + " [error: " + attributes + " : " + attributes.getValue("expires") + "]");
				}
			}
			if (date != null) {
				currentKpi.getComlinkKpiPart().setExpirationDate(date);
			}
			if (attributes.getValue("id") != null) {
				// A non-numeric id makes Integer.parseInt throw NumberFormatException, which this
				// handler does not catch.
				currentKpi.getComlinkKpiPart().setMessageID(Integer.parseInt(attributes.getValue("id")));
			}

			if (attributes.getValue("title") != null) {
				currentKpi.getComlinkKpiPart().setTitle(attributes.getValue("title"));
			}

		}
	}

	public KpiList getResponse() {
		return response;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		textBuffer.append(ch, start, length);
	}
}
