/*
 * Converts between wire-format Kpi messages and in-memory KPI objects, in both directions, by
 * handing each one to a per-type adapter. When decoding, generateKpiFromProtocolBuffer picks the
 * adapter from whichever sub-message is non-null (for coverage it uses kpi_type instead) and turns
 * any failure into null. When encoding, generatePojoFromKpi picks the adapter from the KPI's
 * runtime class and wraps any failure in PojoAdapterException. Each branch builds a fresh adapter,
 * so the only state the factory holds is its shared instance. The checks run in a fixed order and
 * the first match wins, so input that matches several branches goes to the earliest one.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;
import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.base.EQDataAppKpi;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.base.EQIshoKpi;
import com.v3d.zalveren.internal.kpi.base.EQMailKpi;
import com.v3d.zalveren.internal.kpi.base.EQMmsKpi;
import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import com.v3d.zalveren.internal.kpi.base.EldaTixKpi;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ApplicationKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ApplicationStatisticsKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.WelraTorPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ComlinkKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ConnectionKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.CoverageKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.DataAppKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.EldaTixKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.FtpKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.HandsFreeKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.HttpKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.IshoKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.MailKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.MmsKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.NetstatKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.PingKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.SmsKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.TbmKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.VideoKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.VoiceKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.WebKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SurveyKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;

import fr.v3d.model.proto.Kpi;

/**
 * Factory used to convert protocol buffer Kpi objects into KPI objects.
 * Or the other way around.
 *
 */
public class KpiPojoAdapterFactory{

    /**
     * Used for an instance of an {@link KpiPojoAdapterFactory}
     */
    private static KpiPojoAdapterFactory sAdapterFactory;

    /**
     * Getter for Singleton instance
     * @return the shared factory instance
     */
    public static KpiPojoAdapterFactory getInstance() {
        // The shared instance is built lazily on the first call and returned unchanged on every
        // later call.
        if(sAdapterFactory == null){
            sAdapterFactory = new KpiPojoAdapterFactory();
        }

        return sAdapterFactory;
    }

    /**
     * private constructor to avoid instantiation
     */
    private KpiPojoAdapterFactory(){}
     
     /**
      * Converts a Kpi coming from proto buffer into an {@link EQKpiInterface}.
      * The filled sub message tells which subtype is coming.
      * @return {@link EQKpiInterface} Generated KPI, or null if the conversion failed
      */
     public EQKpiInterface generateKpiFromProtocolBuffer(Kpi pKpi, int version) {
    	 
    	 // The branches form a priority chain: a message carrying both an http and an ftp
    	 // sub-message, for example, is decoded as HTTP only, because only the first non-null
    	 // check is taken.
    	 try {
	    	 if(pKpi.http != null){
	    		 return new HttpKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // FTP
	    	 else if(pKpi.ftp != null){
				 return new FtpKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // ApplicationUsage
	    	 else if(pKpi.applicationUsage != null){
				 return new ApplicationKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // ApplicationStatistics
	    	 else if(pKpi.applicationStatistics != null){
				 return new ApplicationStatisticsKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Boot
	    	 else if(pKpi.boot != null){
				 return new WelraTorPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Comlink
	    	 else if(pKpi.comlink != null){
	    		 return new ComlinkKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Connection
	    	 else if(pKpi.connection != null){
	    		 return new ConnectionKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
			 // Coverage
			 else if(pKpi.kpi_type.equals(EQService.COVERAGE.name())){
				 return new CoverageKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
			 }
	    	 // DataApplication
	    	 else if(pKpi.dataApplication != null){
	    		 return new DataAppKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Isho
	    	 else if(pKpi.isho != null){
	    		 return new IshoKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Mail
	    	 else if(pKpi.mail != null){
				 return new MailKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // MMS
	    	 else if(pKpi.mms != null){
	    		 return new MmsKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Netstat
	    	 else if(pKpi.netstat != null){
	    		 return new NetstatKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Ping
	    	 else if(pKpi.ping != null){
	    		 return new PingKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // SMS
	    	 else if(pKpi.sms != null){
	    		 return new SmsKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // TBM
	    	 else if(pKpi.timeBasedBearer != null || pKpi.timeBasedBearerAggregate != null || pKpi.battery != null){
	    		 return new TbmKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	}

             else if(pKpi.timeBasedQuestionnaire != null){
                 return new EldaTixKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
             }
	    	 // Video
	    	 else if(pKpi.videoStreaming != null){
	    		 return new VideoKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // Voice
	    	 else if(pKpi.voice != null){
				 return new VoiceKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
	    	 // WEB
	    	 else if(pKpi.web != null){
	    		 return new WebKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
	    	 }
             // SURVEY
             else if(pKpi.survey != null){
                 // Unlike every other branch, the survey adapter is called without the version
                 // argument.
                 return new SurveyKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi);
             }
             // HANDS FREE
             else if(pKpi.handsFree != null){
                 return new HandsFreeKpiPojoAdapter().generateKpiFromProtocolBuffer(pKpi, version);
             }
             else { // Should never happen
				 // This exception is caught by the handler below, so an unrecognised message also
				 // yields null rather than propagating.
				 throw new UnsupportedOperationException("Unsupported kpi type");
	     	}
    	 }
		 catch (Exception e){
			 // Every failure, whether it comes from an adapter or from a message matching no
			 // branch, collapses to null, so callers must null-check the result and cannot tell
			 // the causes apart.
			 return null;
		 }
     }

    /**
     * Converts an {@link EQKpiInterface} into a proto buffer Kpi.
     * @return Generated proto buffer Kpi
     * @throws PojoAdapterException if the conversion fails or the KPI type is unsupported
     */
    public Kpi generatePojoFromKpi(EQKpiInterface pEQKpi) throws PojoAdapterException{

        // Dispatch is by instanceof in this order, so an object that is an instance of more than
        // one listed type is converted by the first matching adapter; a new subtype has to be
        // placed above any listed supertype it extends.
        try {
            // HTTP
            if(pEQKpi instanceof EQHttpKpi){
                // Each branch casts to the type it has just tested, so the cast itself cannot
                // fail; any exception comes from the adapter.
                return new HttpKpiPojoAdapter().generateProtocolBufferFromKpi((EQHttpKpi)pEQKpi);
            }
            // FTP
            else if (pEQKpi instanceof EQFtpKpi) {
                return new FtpKpiPojoAdapter().generateProtocolBufferFromKpi((EQFtpKpi)pEQKpi);
            }
             else if (pEQKpi instanceof ShooterKpi) {
                 return new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi((ShooterKpi)pEQKpi);
             }
            else if (pEQKpi instanceof ScoringKpi) {
                return new ScoringKpiPojoAdapter().generateProtocolBufferFromKpi((ScoringKpi)pEQKpi);
            }
            // ApplicationUsage
            else if(pEQKpi instanceof EQApplicationKpi){
                return new ApplicationKpiPojoAdapter().generateProtocolBufferFromKpi((EQApplicationKpi)pEQKpi);
            }
            // ApplicationStatistics
            else if(pEQKpi instanceof EQApplicationStatisticsKpi){
                return new ApplicationStatisticsKpiPojoAdapter().generateProtocolBufferFromKpi((EQApplicationStatisticsKpi)pEQKpi);
            }
            // Boot
            else if(pEQKpi instanceof EQWelraTor){
                return new WelraTorPojoAdapter().generateProtocolBufferFromKpi((EQWelraTor)pEQKpi);
            }
            // Comlink
            else if (pEQKpi instanceof EQComlinkKpi){
                return new ComlinkKpiPojoAdapter().generateProtocolBufferFromKpi((EQComlinkKpi)pEQKpi);
            }
            // Connection
            else if(pEQKpi instanceof EQConnectionKpi){
                return new  ConnectionKpiPojoAdapter().generateProtocolBufferFromKpi((EQConnectionKpi)pEQKpi);
            }
            // Coverage
            else if(pEQKpi instanceof EQCoverageKpi){
                return new CoverageKpiPojoAdapter().generateProtocolBufferFromKpi((EQCoverageKpi)pEQKpi);
             }
            // Data Application
            else if(pEQKpi instanceof EQDataAppKpi){
                return new DataAppKpiPojoAdapter().generateProtocolBufferFromKpi((EQDataAppKpi)pEQKpi);
            }
            // Isho
            else if(pEQKpi instanceof EQIshoKpi){
                return new IshoKpiPojoAdapter().generateProtocolBufferFromKpi((EQIshoKpi)pEQKpi);
            }
            // Mail
            else if(pEQKpi instanceof EQMailKpi){
                return new MailKpiPojoAdapter().generateProtocolBufferFromKpi((EQMailKpi)pEQKpi);
            }
            // MMS
            else if(pEQKpi instanceof EQMmsKpi){
                return new MmsKpiPojoAdapter().generateProtocolBufferFromKpi((EQMmsKpi)pEQKpi);
            }
            // Netstat
            else if(pEQKpi instanceof EQNetstatKpi){
                return new NetstatKpiPojoAdapter().generateProtocolBufferFromKpi((EQNetstatKpi)pEQKpi);
            }
            // Ping
            else if(pEQKpi instanceof EQPingKpi){
                return new PingKpiPojoAdapter().generateProtocolBufferFromKpi((EQPingKpi)pEQKpi);
            }
            // SMS
            else if(pEQKpi instanceof EQSmsKpi){
                return new SmsKpiPojoAdapter().generateProtocolBufferFromKpi((EQSmsKpi)pEQKpi);
            }
            //Snapshot
            else if(pEQKpi instanceof EQSnapshotKpi){
                // Snapshot KPIs are not converted.
                return null;
            }
            // TBM
            else if(pEQKpi instanceof  EQTbmKpi){
                return new TbmKpiPojoAdapter().generateProtocolBufferFromKpi((EQTbmKpi)pEQKpi);
            }

            else if(pEQKpi instanceof  EldaTixKpi){
                return new EldaTixKpiPojoAdapter().generateProtocolBufferFromKpi((EldaTixKpi)pEQKpi);
            }

            // Video
            else if(pEQKpi instanceof EQVideoKpi){
                return new VideoKpiPojoAdapter().generateProtocolBufferFromKpi((EQVideoKpi)pEQKpi);
            }
            // Voice
            else if(pEQKpi instanceof EQVoiceKpi){
                return new VoiceKpiPojoAdapter().generateProtocolBufferFromKpi((EQVoiceKpi)pEQKpi);
            }
            // Web
            else if(pEQKpi instanceof EQWebKpi){
                return new WebKpiPojoAdapter().generateProtocolBufferFromKpi((EQWebKpi)pEQKpi);
            }
            // Survey KPI
            else if(pEQKpi instanceof EQSurveyKpi){
                return new SurveyKpiPojoAdapter().generateProtocolBufferFromKpi((EQSurveyKpi)pEQKpi);
            }
            // Hands Free KPI
            else if(pEQKpi instanceof EQHandsFreeKpi){
                return new HandsFreeKpiPojoAdapter().generateProtocolBufferFromKpi((EQHandsFreeKpi)pEQKpi);
            }


            // Should never happen
            else {
                // A null argument also lands here, because instanceof is false for null, and the
                // handler below wraps the resulting exception as a PojoAdapterException.
                throw new UnsupportedOperationException("Unsupported kpi type");
            }
        }
        catch (Exception pException){
            // Unlike the decoding direction, failures surface as a checked exception carrying the
            // original cause; a snapshot KPI is the one input that returns null without an error.
            throw new PojoAdapterException("Exception during Pojo conversion",pException);
        }

    }

    /**
     * Exception class for this factory
     */
    public class PojoAdapterException extends Exception {
        /**
         * PojoAdapterException is an inner, non-static class, so each instance is bound to a
         * factory instance; inside generatePojoFromKpi that enclosing instance is the current
         * factory.
         */
        public PojoAdapterException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
