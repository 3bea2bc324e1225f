package com.v3d.zalveren.internal.kpi;

import com.j256.ormlite.field.DatabaseField;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPartExtended;

import app.net2.EnumMappers;

/**
 * <p>This class is the base class for constructing EQKPI with all informations required </p>
 */

public abstract class EQKpiBaseFull extends EQKpiBase {

 
	/**
	 * Constant used for serialization
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Network {@link EQNetworkKpiPart} during the job to have an overall link quality
	 */
	@DatabaseField(columnName = "kpibase_network_infos", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQNetworkKpiPart mNetworkInfos;

	/**
 	* Create an empty KPI
 	*/
	public EQKpiBaseFull(){
		
	}
    
    /**
     * Builds one semicolon-separated line: global info, battery start and end, SIM, two technology
     * fields, radio, WiFi, network, GPS, activity, custom part and an optional formatted tail.
     * Field order is positional, so changing it changes the column each value lands in.
     */
    @Override
    public String formatKpi() {

    	StringBuilder kpi = new StringBuilder() ;
    	
    	kpi.append(globalInfoToString());
    	kpi.append(getBatteryInfoStart());
    	kpi.append(";").append(getBatteryInfoEnd());
    	kpi.append(";").append(getSimInfos());
    	
    	//append technology 
        if (getService() == EQService.VOICE || getService() == EQService.SMS 
			|| getService() == EQService.MMS || getService() == EQService.ISHO) {
        	
        	
        	//For VOICE, SMS, MMS, ISHO, we need a detailed network generation
            kpi.append(";").append(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(getRadioInfoStart().getTechnology().getNorm()));
            // For these services both radio parts must be non-null here, because getTechnology is
            // called on them before the null checks further down.
            kpi.append(";").append(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(getRadioInfoEnd().getTechnology().getNorm()));
        
            
        } else if (getService() == EQService.COVERAGE || getService() == EQService.NETSTAT) {
        	//For COVERAGE, NETSTAT, we need the technology key
        	kpi.append(";").append(getRadioInfoStart().getTechnology().getKey());
            // The radio start and end parts are dereferenced here too, so a null radio part fails
            // before the fallback below.
            kpi.append(";").append(getRadioInfoEnd().getTechnology().getKey());
        }else {
        	
        	//Other services use the technology parts
        	kpi.append(";").append(getTechnologyStart());
            // Only in this branch can the radio parts be null without failing early.
            kpi.append(";").append(getTechnologyEnd());
            
        }
    	
		
		kpi.append(";").append(getRadioInfoStart());
		// An empty extended radio part is written when the radio part is absent, so the field
		// count stays the same either way.
		kpi.append(";").append(getRadioInfoStart() != null ? getRadioInfoStart().getLorviNexPartExtended() :  new EQLorviNexPartExtended());
		kpi.append(";").append(getRadioInfoEnd());
		kpi.append(";").append(getRadioInfoEnd() != null ? getRadioInfoEnd().getLorviNexPartExtended() : new EQLorviNexPartExtended());
		kpi.append(";").append(getWifiInfoStart());
		kpi.append(";").append(getWifiInfoEnd());
		kpi.append(";").append(getNetworkInfos());
		kpi.append(";").append(getGpsInfos());
    	kpi.append(";").append(getActivity());
    	kpi.append(";").append(getCustomKpiPart()); 

        // The extra formatted segment is appended only when it is non-null, so the line has one
        // field fewer otherwise.
        String formattedKpi = getFormattedKpi();
        if (formattedKpi != null) {
        	kpi.append(";").append(formattedKpi);
        }

        return kpi.toString();
    }

	@Override
	public String toString() {
		return "EQKpiBaseFull{" +
				"mNetworkInfos=" + mNetworkInfos +
				"} " + super.toString();
	}

	/**
     * Constructor used for building a new object.
     * @param service the service associated to the monitoring
     * @param mode  the mode associated to the monitoring
     * @param priorityAggregate the priority associate to this mode
     */
    public EQKpiBaseFull(final EQService service, EQServiceMode mode, EQPriorirtyAggregate priorityAggregate) {
        // The network part is built from the priority aggregate, so it is never null after this
        // constructor.
        super(service, mode);
        
        mNetworkInfos = new EQNetworkKpiPart(priorityAggregate) ;
    }
    
   
	
	/************************************************
	 * GETTERS AND SETTERS
	 ************************************************/

    /**
     * Gets the network's {@link EQNetworkKpiPart} during the job
     * @return {@link EQNetworkKpiPart}
     */
    public EQNetworkKpiPart getNetworkInfos() {
        return mNetworkInfos;
    }
    
    /**
     * Modify the Network infos while monitoring.
     * @param networkInfos the new network infos
     */
    public void setNetworkInfos(final EQNetworkKpiPart networkInfos) {
    	// Null is ignored, which keeps the column non-null as declared by canBeNull = false.
    	if(networkInfos!=null){
    		this.mNetworkInfos = networkInfos;
    	}
    }
    
   
}
