/*
 * SAX handler that reads a coupon response into a CouponResult. While inside a response element,
 * startElement marks the coupon valid if an element carries status OK, and otherwise stores that
 * element's numeric code attribute. endElement ends this tracking once response closes, and
 * getResult returns the single result built during the parse.
 */
package app.coupon;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Coupon SAX handler.
 */
public class CouponXmlHandler extends DefaultHandler
{
	/**
	 * Result of parsing: coupon validity and error code.
	 */
	public static class CouponResult
	{
		/** Coupon validation */
		public boolean valid = false;
		
		/** Error code */
		public int errorCode = -1;
		
		public int getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}

		public CouponResult(){};
		
	    public void setValid(boolean valid) {
			this.valid = valid;
		}

		public boolean isValid()	{
			return valid;
		}
	}
	
	public CouponResult result = new CouponResult();
	
	public boolean inResponse = false;
        
    /**
     * A missing or non-numeric value returns the default. NumberFormatException is an
     * IllegalArgumentException, so code="abc" yields -1.
     */
    public final int getIntAttribute(Attributes attributes, String name, int defaultValue) 
    {
    	if (attributes.getValue(name) == null) {
    		return defaultValue;
    	}
    	
    	int value;
    	try {
    		value = Integer.parseInt(attributes.getValue(name));
    	}
    	catch (IllegalArgumentException e) {
    		value = defaultValue;
    	}
    	return value;
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException 
    {
        if(localName.equals("response")) {
        	inResponse = false;
        }
    }


    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException 
    {

        // Entering the response element
    	if(localName.equals("response")) {
    		inResponse = true;
    	}

        // Each element inside response is checked, including response itself. A later element
        // without status OK therefore overwrites the stored code, and valid is never reset once it
        // becomes true.
        if (inResponse) 
        {
            // An OK status marks the coupon as valid
            String status = attributes.getValue("status");
            if ("OK".equals(status)) 
            {
            	result.setValid(true);
            }	
            else 
            {
            	// Else read the code attribute
            	result.setErrorCode(getIntAttribute(attributes, "code", -1));
            }
        }
    }

    /**
     * Get result
     * @return the parsing result
     */
    public CouponResult getResult() {
    	return result;
    }
}
