/*
 * Carries one processed test result: the KPI part, the result service response, the parsed
 * ShooterResult, the session URL and the serialized samples, assembled through Builder.
 * shouldKeepKpi uses these to decide whether the KPI is kept for post-processing.
 */
package app.scoring;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.scenario.step.shooter.results.ResultResponse;

import app.kpi2.ShooterResult;
import app.log.LogHelper;

public class ShooterEvviLin {

  /**
   * With no response, the KPI is dropped only when endId is 2 and a ShooterResult exists. With a
   * response, it is kept unless the state is OK, MISSING_MSCORE_HEADER, NO_RESULTS_FOUND or
   * WRONG_PARAMETERS. kpiPart is dereferenced for the log in both cases.
   */
  public boolean shouldKeepKpi() {
    LogHelper.verbose("V3D-KPI-POSTPROCESSING", "Should keep kpi for post processing ? resultResponse = " + resultResponse + ", endId = " + kpiPart.getEndId() + ", shooterResult = " + shooterResult);
    if (resultResponse == null) {
      return !(kpiPart.getEndId() == 2 && shooterResult != null);
    } else {
      return !(
              (resultResponse.getState() == ResultResponse.State.OK)
                      || (resultResponse.getState() == ResultResponse.State.MISSING_MSCORE_HEADER)
                      || (resultResponse.getState() == ResultResponse.State.NO_RESULTS_FOUND)
                      || (resultResponse.getState() == ResultResponse.State.WRONG_PARAMETERS)
              );
    }
  }

  public ShooterKpiPart kpiPart;
  public ResultResponse resultResponse;
  public ShooterResult shooterResult;
  public String url;
  public String samples;

  public ShooterEvviLin(Builder builder) {
    kpiPart = builder.kpiPart;
    resultResponse = builder.resultResponse;
    shooterResult = builder.shooterResult;
    samples = builder.samples;
    url = builder.url;
  }

  public static Builder builder(){
    return new Builder();
  }

  public ShooterKpiPart getKpiPart() {
    return kpiPart;
  }

  public String getUrl() {
    return url;
  }

  public String getSamples() {
    return samples;
  }

  public static final class Builder {
    public ShooterKpiPart kpiPart;
    public  ResultResponse resultResponse;
    public ShooterResult shooterResult;
    public String url;
    public String samples;


    /**
     * Starts with an empty ShooterKpiPart, so build() without setKpiPart still gives a non-null
     * part.
     */
    public Builder() {
      kpiPart = new ShooterKpiPart();
    }

    public Builder setKpiPart(ShooterKpiPart kpiPart) {
      this.kpiPart = kpiPart;
      return this;
    }

    public Builder setResultResponse(ResultResponse resultResponse) {
      this.resultResponse = resultResponse;
      return this;
    }

    public Builder setShooterResult(ShooterResult shooterResult) {
      this.shooterResult = shooterResult;
      return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setUrl(String url) {
      this.url = url;
    }

    public Builder setSamples(String samples) {
      this.samples = samples;
      return this;
    }

    public ShooterEvviLin build() {
      return new ShooterEvviLin(this);
    }
  }
}
