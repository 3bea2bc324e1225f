/*
 * Fills the three custom string, integer and double slots of a custom KPI part from values held in
 * a SettingsStore. processKpi is the entry point and accepts only EQCustomKpiPart.
 * fillCustomFields then reads each type at indices 0 to 2 and routes each value through the
 * matching setter, which maps index 0, 1 and 2 to slots 1, 2 and 3. The start and stop hooks do
 * nothing and the should-start and should-stop checks return false, so the processor acts only
 * when processKpi is called.
 */
package kpi5;

import android.content.Context;
import android.os.Looper;

import app.config3.ConfigurationManager;
import app.log.LogHelper;
import vallelix.event.model.UserActivityCondition;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import settings.SettingsStore;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;

import java.util.ArrayList;

import permission.PermissionChecker;

import kpi.provider.KpiProvider;

public class CustomKpiProcessor
  extends KpiProvider<UserActivityCondition>
{
  public final SettingsStore config;
  
  public CustomKpiProcessor(Context context, UserActivityCondition manager, ConfigurationManager cs, PermissionChecker checker, KpiProviderService.EventCallback callback, SettingsStore config, KpiProviderService valleLix, LocationClient locationJobScheduler, Looper looper)
  {
    super(context, manager, cs, checker, valleLix, locationJobScheduler, looper, callback, 2);
    
    this.config = config;
  }
  
  /**
   * Each type is looked up per index, so a config holding only INTEGER at index 1 sets just the
   * second integer slot and leaves every other slot as it was. A stored number that
   * Integer.valueOf or Double.valueOf cannot parse throws NumberFormatException out of this
   * method.
   */
  public final EQCustomKpiPart fillCustomFields(EQCustomKpiPart part)
  {
    for (int i = 0; i < 3; i++)
    {
      if (config.contains("STRING", i)) {
        setStringField(part, i, config.getValue("STRING", i));
      }
      if (config.contains("INTEGER", i)) {
        setIntegerField(part, i, Integer.valueOf(config.getValue("INTEGER", i)));
      }
      if (config.contains("DOUBLE", i)) {
        setDoubleField(part, i, Double.valueOf(config.getValue("DOUBLE", i)));
      }
    }
    LogHelper.debug("V3D-EQ-CUSTOM", part.toString());
    return part;
  }
  
  @Override
  public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses()
  {
    // A fresh one-element list is built on each call, so a caller may change it without affecting
    // later calls.
    ArrayList<Class<? extends EQKpiInterface>> classes = new ArrayList(1);
    classes.add(EQCustomKpiPart.class);
    return classes;
  }
  
  @Override
  public void start3() {}
  
  @Override
  public void stop() {}
  
  @Override
  public boolean shouldStart(EQKpiInterface kpi)
  {
    return false;
  }
  
  @Override
  public boolean shouldStop(EQKpiInterface kpi)
  {
    return false;
  }
  
  @Override
  public EQKpiInterface processKpi(EQKpiInterface event)
  {
    // Any other KPI type is rejected rather than passed through.
    if (!(event instanceof EQCustomKpiPart)) {
      throw new UnsupportedOperationException();
    }
    return fillCustomFields((EQCustomKpiPart)event);
  }
  
  /**
   * Returns true only when value is non-null and index is 0, 1 or 2; any other index leaves the
   * part unchanged. The integer and string setters below follow the same rule.
   */
  public boolean setDoubleField(EQCustomKpiPart part, int index, Double value)
  {
    boolean bool = false;
    if (value != null)
    {
      if (index == 0) {
        part.setCustomDouble1(value);
        bool = true;
      } else if (index == 1) {
        part.setCustomDouble2(value);
        bool = true;
      } else if (index == 2) {
        part.setCustomDouble3(value);
        bool = true;
      }
    }
    return bool;
  }
  
  public boolean setIntegerField(EQCustomKpiPart part, int index, Integer value)
  {
    boolean bool = false;
    if (value != null)
    {
      if (index == 0) {
        part.setCustomInteger1(value);
        bool = true;
      } else if (index == 1) {
        part.setCustomInteger2(value);
        bool = true;
      } else if (index == 2) {
        part.setCustomInteger3(value);
        bool = true;
      }
    }
    return bool;
  }
  
  public boolean setStringField(EQCustomKpiPart part, int index, String value)
  {
    boolean bool = false;
    if (value != null)
    {
      if (index == 0) {
        part.setCustomString1(value);
        bool = true;
      } else if (index == 1) {
        part.setCustomString2(value);
        bool = true;
      } else if (index == 2) {
        part.setCustomString3(value);
        bool = true;
      }
    }
    return bool;
  }
}
