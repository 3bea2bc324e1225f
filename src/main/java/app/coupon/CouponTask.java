/*
 * Performs one coupon redemption on a worker thread. run calls executeRequest, which sends the
 * code with a timestamp in seconds through CouponWebService. If the HTTP result is an error, its
 * code is mapped to an exception; otherwise the XML body is parsed with CouponXmlHandler. The
 * outcome is reported through the CouponHandler, using errorFromCode to turn server codes into
 * EQTechnicalException values, while parseCoupon converts parser failures into
 * EQTechnicalException as well.
 */
package app.coupon;

import android.os.Looper;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import api.HttpResult;
import app.coupon.CouponXmlHandler.CouponResult;
import app.log.LogHelper;
import app.upload.CouponWebService;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Task that sends a coupon code to the server
 */
public class CouponTask implements Runnable
{
    public final CouponHandler    handler;
    public final String                couponCode;
    public final CouponWebService    couponApi;

    public CouponTask(CouponWebService pApi, String pCouponCode, Looper pLooper, CouponCallback pCallback) 
    {
        // Creates the handler here, so results reach pCallback on pLooper's thread.
        this(new CouponHandler(pCallback, pLooper), pApi, pCouponCode);
    }

    public CouponTask(CouponHandler pHandler, CouponWebService pApi, String pCouponCode)
    {
        LogHelper.info("V3D-EQ-COUPON", "Init CouponTask");

        handler = pHandler;
        couponCode = pCouponCode;
        couponApi = pApi;
    }

    /**
     * Method to get Error depending on Coupon web service code
     * @param pErrorCode Coupon web service code
     * @return Coupon error
     */
    public EQTechnicalException errorFromCode(int pErrorCode)
    {
        // For example, server code 5 gives 9005 "Coupon already used". Codes 100 and 101 both give
        // 6000, and any unlisted code, including the -1 default from CouponResult, gives
        // Integer.MAX_VALUE.
        switch (pErrorCode) 
        {
            case 4:
                return new EQTechnicalException(9001, "Coupon limit has been reached");

            case 1:
                return new EQTechnicalException(9000, "Coupon not valid");

            case 2:
                return new EQTechnicalException(9002, "Error server, please try again");

            case 5:
            	return new EQTechnicalException(9005, "Coupon already used");
            
            case 100:
                return new EQTechnicalException(6000, "Internal server error");
            
            case 101:
                return new EQTechnicalException(6000, "Missing mandatory parameters");
            
            default:
                return new EQTechnicalException(Integer.MAX_VALUE, "Unknown error");
        }
    }

    /**
     * Parse the coupon response
     * @param is the inputStream
     * @return the couponresult
     * @throws EQTechnicalException
     */
    public CouponResult parseCoupon(InputStream is) throws EQTechnicalException
    {
        LogHelper.debug("V3D-EQ-COUPON", "loadCouponFromStream()");

        SAXParser parser;
        SAXParserFactory spf = SAXParserFactory.newInstance();

        // Do not resolve external entities
        try {
            // Turning off both external entity features stops the parser from loading outside
            // content named in the response; a parser that rejects either feature is used
            // unchanged.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
            // Feature not supported by this parser
        }

        try
        {
            CouponResult result = null;

            // A fresh parser and handler are created on each call, so no parse state carries over
            // between responses.
            parser = spf.newSAXParser();
            CouponXmlHandler handler = new CouponXmlHandler();
            long start = System.currentTimeMillis();
            parser.parse(is, handler);
            long duration = System.currentTimeMillis() - start;
            LogHelper.info("V3D-EQ-COUPON", "Parse in " + duration + " ms");
            // The handler creates its result when it is constructed, so a body with no response
            // element yields an invalid result with code -1.
            result = handler.getResult();

            return result;
        } 
        catch (SAXException se) 
        {
            LogHelper.debug("V3D-EQ-COUPON", "Sax error (" + se + ")");
            // SAX and configuration failures both map to 6000, and I/O failures while reading map
            // to 5000.
            throw new EQTechnicalException(6000, "Parsing error", se);
        } 
        catch (IOException ioe) 
        {
            LogHelper.debug("V3D-EQ-COUPON", "IO error (" + ioe + ")");
            throw new EQTechnicalException(5000, "IO error", ioe);
        } 
        catch (ParserConfigurationException pce) 
        {
            LogHelper.debug("V3D-EQ-COUPON", "Parsing error (" + pce + ")");
            throw new EQTechnicalException(6000, "Parsing error", pce);
        }

    }

    /**
     * Make a request
     * @param _uploadApi The api to make a request
     * @param _handler Handler of coupon result
     * @return true if the coupon was accepted
     */
    public boolean executeRequest(CouponWebService _uploadApi, CouponHandler _handler, String _couponCode)
    {
        // Compute the request
        CouponWebService.CouponRequestBuilder builder = new CouponWebService.CouponRequestBuilder();
        // Milliseconds are divided down to whole seconds, so 1700000000123 ms is sent as
        // 1700000000.
        builder.code(_couponCode).validatedOnDqa(System.currentTimeMillis() / 1000l);

        // Make the request
        try 
        {
            final HttpResult result1 = _uploadApi.requestCoupon(builder);

            // Ensure success
            if (result1.isError()) {
                // The HTTP result's error code goes through the same mapping as a code read from
                // the XML body.
                _handler.notifyError(errorFromCode(result1.getErrorCode()));
                return false;
            }

            CouponResult coupon;
            // try-with-resources closes the body stream even when parsing throws.
            try (InputStream body = result1.openBodyStream()) {
                coupon = parseCoupon(body);
            }

            if (coupon.isValid()) {
                // Coupon accepted
                _handler.notifySuccess();
                return true;
            }
            // Error case
            _handler.notifyError(errorFromCode(coupon.getErrorCode()));
            return false;
        }
        catch (IOException e) {
            // An IOException from the request or from closing the stream maps to 5000. A parse
            // failure, already an EQTechnicalException, is wrapped again as 6000 with the first
            // exception kept as its cause.
            _handler.notifyError(new EQTechnicalException(5000, "Network error", e));
        } 
        catch (EQTechnicalException e) {
            _handler.notifyError(new EQTechnicalException(6000, "Network error", e));
        }

        return false;
    }


    @Override
    public void run() 
    {
        // The thread name carries the start time in milliseconds.
        Thread.currentThread().setName("ASYNCTASK_CouponTask_" + System.currentTimeMillis());
        LogHelper.info("V3D-EQ-COUPON", "CouponTask Start");

        // The returned boolean is discarded here, so callers learn the outcome only through the
        // handler.
        executeRequest(couponApi, handler, couponCode);
    }
}
