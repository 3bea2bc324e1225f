/*
 * Parses gateway data fetcher settings from text: getGatewayDataFetcherConfigurations splits a
 * list on semicolons and hands each piece to createGatewayDataFetcherConfiguration, which reads a
 * comma-separated box type name, protocol and optional address into a
 * GatewayDataFetcherConfiguration, and only the pieces that parse are kept.
 */
package com.v3d.zalveren.internal.configuration.model.scenario.step.shooter;

import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MScoreStepConfigParser implements Serializable {

  /**
   * Returns null unless field 0 is non-empty and field 1 names a protocol that
   * Protocol.getProtocol recognizes; field 2 sets the address only when it is non-empty, and any
   * further fields are ignored. A null argument throws NullPointerException.
   */
  public GatewayDataFetcherConfiguration createGatewayDataFetcherConfiguration(String pGatewayDataFetcherConfigurationString) {

    // The -1 limit keeps trailing empty fields, so "X,P," yields three items whose empty address
    // is then skipped.
    String[] vGatewayDataFetcherConfigurationStringItems = pGatewayDataFetcherConfigurationString.split(",", -1);

    if (vGatewayDataFetcherConfigurationStringItems.length <= 0 || vGatewayDataFetcherConfigurationStringItems[0].isEmpty()) {
      return null;
    }

    GatewayDataFetcherConfiguration.ConfigurationBuilder vConfigurationBuilder = new GatewayDataFetcherConfiguration.ConfigurationBuilder();
    vConfigurationBuilder.setBoxTypeName(vGatewayDataFetcherConfigurationStringItems[0]);

    if (vGatewayDataFetcherConfigurationStringItems.length > 1 && vGatewayDataFetcherConfigurationStringItems[1] != null) {
      final GatewayDataFetcherConfiguration.Protocol vProtocol = GatewayDataFetcherConfiguration.Protocol.getProtocol(vGatewayDataFetcherConfigurationStringItems[1]);

      if (vProtocol == null) {
        return null;
      }

      vConfigurationBuilder.setProtocol(vProtocol);
    } else {
      return null;
    }

    if (vGatewayDataFetcherConfigurationStringItems.length > 2 && !vGatewayDataFetcherConfigurationStringItems[2].isEmpty()) {
      vConfigurationBuilder.setAddress(vGatewayDataFetcherConfigurationStringItems[2]);
    }

    return vConfigurationBuilder.build();
  }

  public List<GatewayDataFetcherConfiguration> getGatewayDataFetcherConfigurations(String pGatewayDataFetcherConfigurationListString) {
    List<GatewayDataFetcherConfiguration> vGatewayDataFetcherConfigurationList = new ArrayList<GatewayDataFetcherConfiguration>();

    // Empty or invalid pieces give null and are dropped, so "A,P;;B" yields at most one entry,
    // because "" and "B" have no protocol field.
    String[] vConfigurationsStringItems = pGatewayDataFetcherConfigurationListString.split(";");
    for (String vConfigurationString : vConfigurationsStringItems) {
      GatewayDataFetcherConfiguration vGatewayDataFetcherConfiguration = createGatewayDataFetcherConfiguration(vConfigurationString);

      if (vGatewayDataFetcherConfiguration != null) {
        vGatewayDataFetcherConfigurationList.add(vGatewayDataFetcherConfiguration);
      }
    }

    return vGatewayDataFetcherConfigurationList;
  }
}
