/*
 * Data-binding mapper for a module that has no binding layouts of its own: its layout tables are
 * empty, so every lookup misses. getDataBinder in both forms returns null, and getLayoutId returns
 * 0 for any tag. collectDependencies lists the five mappers the data-binding framework should also
 * consult, and convertBrIdToString resolves variable ids 0 to 7 through InnerBrLookup.
 */
package com.orange.care.equipment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Being empty, get always returns 0 here, so the tag checks in both getDataBinder methods never
   * run.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.orange.authentication.manager.DataBinderMapperImpl());
    result.add(new com.orange.care.core.DataBinderMapperImpl());
    result.add(new com.orange.care.mlb.DataBinderMapperImpl());
    result.add(new com.orange.ob1.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The table is empty, so this gives 0 for every non-null tag as well.
    Integer tmpVal = LayoutIds.layoutTags.get(tag);
    return tmpVal != null ? tmpVal : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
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
    // Any id outside 0 to 7 yields null.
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

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(0);
  }
}
