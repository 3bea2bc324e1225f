package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.orangeetmoi.R;

/**
 * View binding of the premium services screen (customer_premium_services): the offer title, the
 * three service cards and the links to assistance, priority appointment and the conditions.
 */
public final class PremiumServicesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final TitleLayoutBinding titleLayout;
  @NonNull
  public final ServiceBinding serviceOne;
  @NonNull
  public final ServiceBinding serviceTwo;
  @NonNull
  public final ServiceBinding serviceThree;
  @NonNull
  public final View premiumServicesAssistanceBtn;
  @NonNull
  public final View premiumServicesPriorityBtn;
  @NonNull
  public final View premiumServicesPriorityLinkBtn;
  @NonNull
  public final View premiumServicesConditionsAccessLink;

  /** The included title block. */
  public static final class TitleLayoutBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView tvTitle;

    TitleLayoutBinding(@NonNull View root, @NonNull TextView tvTitle) {
      this.root = root;
      this.tvTitle = tvTitle;
    }
  }

  /** One included service card. */
  public static final class ServiceBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView image;

    ServiceBinding(@NonNull View root, @NonNull ImageView image) {
      this.root = root;
      this.image = image;
    }
  }

  private PremiumServicesBinding(@NonNull ScrollView rootView, @NonNull TitleLayoutBinding titleLayout,
      @NonNull ServiceBinding serviceOne, @NonNull ServiceBinding serviceTwo,
      @NonNull ServiceBinding serviceThree, @NonNull View assistanceBtn, @NonNull View priorityBtn,
      @NonNull View priorityLinkBtn, @NonNull View conditionsAccessLink) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.serviceOne = serviceOne;
    this.serviceTwo = serviceTwo;
    this.serviceThree = serviceThree;
    this.premiumServicesAssistanceBtn = assistanceBtn;
    this.premiumServicesPriorityBtn = priorityBtn;
    this.premiumServicesPriorityLinkBtn = priorityLinkBtn;
    this.premiumServicesConditionsAccessLink = conditionsAccessLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_premium_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.premium_services_title_layout;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.premium_services_tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(title, id);
      if (tvTitle == null) {
        break missingId;
      }
      ServiceBinding[] services = new ServiceBinding[3];
      int[] serviceIds = {R.id.premium_services_service_one, R.id.premium_services_service_two,
          R.id.premium_services_service_three};
      for (int i = 0; i < 3; i++) {
        id = serviceIds[i];
        View service = ViewBindings.findChildViewById(rootView, id);
        if (service == null) {
          break missingId;
        }
        id = R.id.premium_services_service_image;
        ImageView image = ViewBindings.findChildViewById(service, id);
        if (image == null) {
          break missingId;
        }
        services[i] = new ServiceBinding(service, image);
      }
      id = R.id.premium_services_assistance_btn;
      View assistanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (assistanceBtn == null) {
        break missingId;
      }
      id = R.id.premium_services_priority_btn;
      View priorityBtn = ViewBindings.findChildViewById(rootView, id);
      if (priorityBtn == null) {
        break missingId;
      }
      id = R.id.premium_services_priority_link_btn;
      View priorityLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (priorityLinkBtn == null) {
        break missingId;
      }
      id = R.id.premium_services_conditions_access_link;
      View conditionsAccessLink = ViewBindings.findChildViewById(rootView, id);
      if (conditionsAccessLink == null) {
        break missingId;
      }
      return new PremiumServicesBinding((ScrollView) rootView, new TitleLayoutBinding(title, tvTitle),
          services[0], services[1], services[2], assistanceBtn, priorityBtn, priorityLinkBtn,
          conditionsAccessLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
