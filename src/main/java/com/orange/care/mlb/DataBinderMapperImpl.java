/*
 * Resolves this module's two data-binding layouts: getDataBinder maps the resource id through
 * layoutIdMap to a local constant, checks that the view's tag equals the expected layout tag
 * string and builds the matching generated binding. It returns null for ids from other modules.
 * LayoutIds.layoutTags gives the reverse lookup from tag to resource id for getLayoutId, and
 * InnerBrLookup resolves binding variable ids 0 to 7 to names. collectDependencies lists four
 * other mappers for the framework to consult as well.
 */
package com.orange.care.mlb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.managers2.LayoutRes;
import bindings.ElbedexItemBindingImpl;
import bindings.RadioSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because 0 is what SparseIntArray.get returns for a resource id that
   * is not in the map.
   */
  private static final int LAYOUT_FRAGMENTMLBINSTALLTUTO = 1;

  private static final int LAYOUT_ITEMLIVEBOXINSTALLTUTO = 2;

  public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(LayoutRes.fragmentMlbInstallTuto, LAYOUT_FRAGMENTMLBINSTALLTUTO);
    layoutIdMap.put(LayoutRes.itemElbedexInstallTuto, LAYOUT_ITEMLIVEBOXINSTALLTUTO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.orange.authentication.manager.DataBinderMapperImpl());
    result.add(new com.orange.care.core.DataBinderMapperImpl());
    result.add(new com.orange.ob1.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Ids from other modules map to 0 and fall through to the null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view inflated for one of these layouts without a tag cannot be matched to a binding, so
      // this fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMLBINSTALLTUTO: {
          // The tag string alone picks the binding class; a known layout id whose tag differs
          // throws IllegalArgumentException.
          if ("layout/fragment_mlb_install_tuto_0".equals(tag)) {
            return new RadioSettingsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mlb_install_tuto is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEBOXINSTALLTUTO: {
          if ("layout/item_elbedex_install_tuto_0".equals(tag)) {
            return new ElbedexItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_elbedex_install_tuto is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutTags.get(tag);
    // Unknown tags give 0, the same sentinel as a missing layout.
    return tmpVal != null ? tmpVal : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and neither layout has a multi-view binding, so this
    // form returns null even for a known id.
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
    // An id outside 0 to 7 returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListenerOtherAcount");
      sKeys.put(2, "isOrangeDesign");
      sKeys.put(3, "elbedexModel");
      sKeys.put(4, "mlbInstallTutoFragment");
      sKeys.put(5, "offerName");
      sKeys.put(6, "publicLineNumber");
      sKeys.put(7, "ssoaccount");
    }
  }

  /**
   * Keys must stay identical to the tag strings compared in getDataBinder, or getLayoutId and
   * getDataBinder will disagree.
   */
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(2);

    static {
      layoutTags.put("layout/fragment_mlb_install_tuto_0", LayoutRes.fragmentMlbInstallTuto);
      layoutTags.put("layout/item_elbedex_install_tuto_0", LayoutRes.itemElbedexInstallTuto);
    }
  }
}
