package soap;

import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Response;

/**
 * One UPnP Internet Gateway Device action, sent as a SOAP envelope; the answer's output arguments
 * are read into a {@link SoapResponse}. A body that cannot be parsed gives null.
 */
public class SoapAction extends GatewayAPI<SoapResponse> {

    public static final String WAN_COMMON_INTERFACE = "urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1";
    public static final String WAN_IP_CONNECTION = "urn:schemas-upnp-org:service:WANIPConnection:1";

    public final String service;
    public final String action;

    public SoapAction(String endpoint, String service, String action) {
        super(endpoint, Method.POST_BODY);
        this.service = service;
        this.action = action;
        parameters.put("media_type", "text/xml; charset=\"utf-8\"");
        parameters.put("body", "<?xml version=\"1.0\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body><u:" + action + " xmlns:u=\"" + service + "\"/></s:Body></s:Envelope>");
        headers.put("SOAPAction", "\"" + service + "#" + action + "\"");
    }

    @Override
    public SoapResponse parseResponse(Response response) {
        try (InputStream stream = response.body().byteStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            trySetFeature(factory, "http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = factory.newDocumentBuilder().parse(stream);
            NodeList answers = document.getElementsByTagNameNS(service, action + "Response");
            if (answers.getLength() == 0) {
                return null;
            }
            Map<String, String> values = new LinkedHashMap<>();
            NodeList arguments = answers.item(0).getChildNodes();
            for (int i = 0; i < arguments.getLength(); i++) {
                Node argument = arguments.item(i);
                if (argument instanceof Element) {
                    values.put(argument.getLocalName() != null ? argument.getLocalName() : argument.getNodeName(), argument.getTextContent());
                }
            }
            return new SoapResponse(values);
        } catch (Exception e) {
            return null;
        }
    }

    private static void trySetFeature(DocumentBuilderFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }
    }
}
