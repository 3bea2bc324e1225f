/*
 * Turns a layout resource id and its inflated root view into the matching binding object for ten
 * layouts in this package. Each layout id is first translated to a small local number. The root's
 * tag string is then checked against the one expected for that layout before the binding class is
 * constructed. getLayoutId runs the reverse lookup from tag to layout id, and convertBrIdToString
 * turns a variable id into its name. collectDependencies lists the base adapters mapper as one
 * more mapper to consult.
 */
package com.orange.authentication.manager;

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
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean an unknown layout.
   */
  private static final int LAYOUT_WASCONFIRMFRAGMENT = 1;

  private static final int LAYOUT_WASENFORCEMENTFRAGMENT = 2;

  private static final int LAYOUT_WASLOGINFRAGMENT = 3;

  private static final int LAYOUT_WASMANAGEITEMFRAGMENT = 4;

  private static final int LAYOUT_WASMOBILECONNECTFRAGMENT = 5;

  private static final int LAYOUT_WASPASSWORDFRAGMENT = 6;

  private static final int LAYOUT_WASSDKWASSUPACTIVITY = 7;

  private static final int LAYOUT_WASSSOFRAGMENT = 8;

  private static final int LAYOUT_WASSSOFRAGMENTLIST = 9;

  private static final int LAYOUT_WASWEBVIEW = 10;

  /**
   * Sized for the ten layouts registered just below and filled once, when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_confirm_fragment, LAYOUT_WASCONFIRMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_enforcement_fragment, LAYOUT_WASENFORCEMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_login_fragment, LAYOUT_WASLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_manage_item_fragment, LAYOUT_WASMANAGEITEMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_mobile_connect_fragment, LAYOUT_WASMOBILECONNECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_password_fragment, LAYOUT_WASPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_sdk_wassup_activity, LAYOUT_WASSDKWASSUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_sso_fragment, LAYOUT_WASSSOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_sso_fragment_list, LAYOUT_WASSSOFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.was_webview, LAYOUT_WASWEBVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.was_webview yields 10. Any layout id not registered yields 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here needs its root tag to choose the binding, so an untagged view is
      // rejected outright rather than treated as unknown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WASCONFIRMFRAGMENT: {
          // The tag must match exactly: "layout/was_confirm_fragment_0" builds
          // ConfirmFragmentBindingImpl, while any other string for this layout throws with the
          // received tag in the message.
          if("layout/was_confirm_fragment_0".equals(tag)) {
            return new ConfirmFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_confirm_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WASENFORCEMENTFRAGMENT: {
          if("layout/was_enforcement_fragment_0".equals(tag)) {
            return new EnforcementFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_enforcement_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WASLOGINFRAGMENT: {
          if("layout/was_login_fragment_0".equals(tag)) {
            return new LoginFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WASMANAGEITEMFRAGMENT: {
          if("layout/was_manage_item_fragment_0".equals(tag)) {
            return new ManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_manage_item_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WASMOBILECONNECTFRAGMENT: {
          if("layout/was_mobile_connect_fragment_0".equals(tag)) {
            return new MobileConnectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_mobile_connect_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WASPASSWORDFRAGMENT: {
          if("layout/was_password_fragment_0".equals(tag)) {
            return new PasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WASSDKWASSUPACTIVITY: {
          if("layout/was_sdk_wassup_activity_0".equals(tag)) {
            return new CoordinatorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_sdk_wassup_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WASSSOFRAGMENT: {
          if("layout/was_sso_fragment_0".equals(tag)) {
            return new SsoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_sso_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WASSSOFRAGMENTLIST: {
          if("layout/was_sso_fragment_list_0".equals(tag)) {
            return new WasSsoFragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_sso_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WASWEBVIEW: {
          if("layout/was_webview_0".equals(tag)) {
            return new WasWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for was_webview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root to inspect, so it yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this only insists that the first view carries a tag. It then returns null
    // in every case, whether the layout is known or not.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check above: "layout/was_webview_0" gives R.layout.was_webview, and a tag
    // not in the map gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, such as 4.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the one dependency listed, and the list is sized for exactly one
    // entry.
    result.add(new  androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names; only the four ids 0 to 3 have entries.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListenerOtherAcount");
      sKeys.put(2, "isOrangeDesign");
      sKeys.put(3, "ssoaccount");
    }
  }

  /**
   * Maps each expected root tag string to its layout resource id, mirroring the ten entries in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/was_confirm_fragment_0", R.layout.was_confirm_fragment);
      sKeys.put("layout/was_enforcement_fragment_0", R.layout.was_enforcement_fragment);
      sKeys.put("layout/was_login_fragment_0", R.layout.was_login_fragment);
      sKeys.put("layout/was_manage_item_fragment_0", R.layout.was_manage_item_fragment);
      sKeys.put("layout/was_mobile_connect_fragment_0", R.layout.was_mobile_connect_fragment);
      sKeys.put("layout/was_password_fragment_0", R.layout.was_password_fragment);
      sKeys.put("layout/was_sdk_wassup_activity_0", R.layout.was_sdk_wassup_activity);
      sKeys.put("layout/was_sso_fragment_0", R.layout.was_sso_fragment);
      sKeys.put("layout/was_sso_fragment_list_0", R.layout.was_sso_fragment_list);
      sKeys.put("layout/was_webview_0", R.layout.was_webview);
    }
  }
}
