/*
 * Resolves this module's data-binding layouts: given a view and a layout resource id, it returns
 * the matching generated binding, or null if the layout is not one of this module's. layoutIdMap
 * turns the resource id into a local constant that picks a case in getDataBinder, and there the
 * view's tag must equal the exact layout tag string. LayoutIds.layoutTags gives the reverse lookup
 * from tag to resource id for getLayoutId, and InnerBrLookup turns binding variable ids back into
 * names. collectDependencies names the other modules' mappers.
 */
package com.orange.care.dashboard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dashboard.binding.ContractDetailsBindingImpl;
import dashboard.binding.OfferDetailsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not this module's layout".
   */
  private static final int LAYOUT_CLOSEDORTERMINATED = 1;

  private static final int LAYOUT_ITEMCONTRACTINFO = 2;

  public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(app.core.resources.LayoutIds.CONTRACT_DETAILS, LAYOUT_CLOSEDORTERMINATED);
    layoutIdMap.put(app.core.resources.LayoutIds.OFFER_DETAILS, LAYOUT_ITEMCONTRACTINFO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.orange.authentication.manager.DataBinderMapperImpl());
    result.add(new com.orange.care.account.DataBinderMapperImpl());
    result.add(new com.orange.care.core.DataBinderMapperImpl());
    result.add(new com.orange.care.equipment.DataBinderMapperImpl());
    result.add(new com.orange.care.mlb.DataBinderMapperImpl());
    result.add(new com.orange.ob1.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // For an unknown resource id this gives 0, which skips the tag checks and reaches the null
    // return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CLOSEDORTERMINATED: {
          // The tag must match exactly; a view of a known layout carrying any other tag throws
          // instead of returning null.
          if ("layout/dashboard_closed_or_terminated_0".equals(tag)) {
            return new ContractDetailsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_closed_or_terminated is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTRACTINFO: {
          if ("layout/dashboard_item_contract_info_0".equals(tag)) {
            return new OfferDetailsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_item_contract_info is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the id, so it can go on to another
    // mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A non-null tag that is not in the table also yields 0, the same value as a missing layout.
    Integer tmpVal = LayoutIds.layoutTags.get(tag);
    return tmpVal != null ? tmpVal : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // In the multi-view form only the first view's tag is checked, and no layout here has a
    // multi-view binding, so a recognised id still returns null once the tag is present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 8.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListenerOtherAcount");
      sKeys.put(2, "contractInfos");
      sKeys.put(3, "isOrangeDesign");
      sKeys.put(4, "elbedexModel");
      sKeys.put(5, "mlbInstallTutoFragment");
      sKeys.put(6, "offerName");
      sKeys.put(7, "publicLineNumber");
      sKeys.put(8, "ssoaccount");
    }
  }

  /**
   * This is the reverse of layoutIdMap, keyed by the tag strings the switch in getDataBinder
   * compares against.
   */
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(2);

    static {
      layoutTags.put("layout/dashboard_closed_or_terminated_0", app.core.resources.LayoutIds.CONTRACT_DETAILS);
      layoutTags.put("layout/dashboard_item_contract_info_0", app.core.resources.LayoutIds.OFFER_DETAILS);
    }
  }
}
