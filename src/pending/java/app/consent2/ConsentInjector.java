package app.consent2;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;

/**
 * The consent graph as its users see it: one inject method per kind of object that takes its
 * dependencies from the graph (the SDK entry point, the notice and preferences screens, their TV
 * versions).
 */
public interface ConsentInjector {
  void inject(Didomi didomi);

  void inject(io.didomi.sdk.b_2 connectionState);

  void inject(io.didomi.sdk.c8_2 dataProcessingDialog);

  void inject(io.didomi.sdk.fa_2 settingsTarget);

  void inject(io.didomi.sdk.g5_2 consentErrorTarget);

  void inject(io.didomi.sdk.l4 consentTarget);

  void inject(io.didomi.sdk.m0_2 legalTarget);

  void inject(io.didomi.sdk.m7_2 consentDetailsTarget);

  void inject(io.didomi.sdk.o1_2 vendorListTarget);

  void inject(io.didomi.sdk.o9_2 purposeListFragment);

  void inject(io.didomi.sdk.p0_2 disclosuresFragment);

  void inject(io.didomi.sdk.p4_2 vendorDetailsFragment);

  void inject(io.didomi.sdk.qa_2 purposeTarget);

  void inject(io.didomi.sdk.s7_2 tvDialogTarget);

  void inject(io.didomi.sdk.u8_2 tvVendorList);

  void inject(io.didomi.sdk.x6_2 tvPreferencesFragment);

  void inject(TVPreferencesDialogActivity activity);

  void inject(ConsentDetailsFragment consentDetailsFragment);

  void inject(DisclosuresDetailFragment disclosuresDetailFragment);

  void inject(EssentialDataFragment essentialDataFragment);

  void inject(LegIntToggleFragment legIntToggleFragment);

  void inject(LogoFragment logoFragment);

  void inject(ModelImageView modelImageView);

  void inject(ProcessingDetailFragment processingDetailFragment);

  void inject(PurposeDetailFragment purposeDetailFragment);

  void inject(TvPurposeDetailFragment tvPurposeDetailFragment);

  void inject(TvVendorLegalFragment tvVendorLegalFragment);

  void inject(TvVendorSwitchFragment tvVendorSwitchFragment);

  void inject(TvVendorsFragment tvVendorsFragment);
}
