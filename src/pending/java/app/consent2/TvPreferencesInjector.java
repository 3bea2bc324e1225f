/*
 * Static setters that store a w8_2, a ConsentStateHolder and a ConsentViewModel into fields of
 * TVPreferencesDialogActivity; ConsentComponent.injectTVPreferencesDialogActivity calls all three.
 */
package app.consent2;

import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;

public final class TvPreferencesInjector {
  public static void setTvViewModel(TVPreferencesDialogActivity instance,
      io.didomi.sdk.w8_2 injectTvViewModel) {
    instance.A = injectTvViewModel;
  }

  public static void setStateHolder(TVPreferencesDialogActivity instance,
      ConsentStateHolder injectStateHolder) {
    instance.B = injectStateHolder;
  }

  public static void setViewModel(TVPreferencesDialogActivity instance,
      ConsentViewModel injectViewModel) {
    instance.z = injectViewModel;
  }
}
