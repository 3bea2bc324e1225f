/*
 * Click listener that captures an offer's id, name, zone push data, link and view holder when it
 * is built. On each click it passes all of them, plus the clicked view, to the static onPushClick
 * on ViewHolderOffer's companion, which does the actual work.
 */
package app.o2.offers;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.o2.model.o2.ZonesPush;
import com.orange.care.o2.ui.o2.synthesis.recycler.holder.ViewHolderOffer;

public final class OfferClickListener implements View.OnClickListener {
  public final String offerId;

  public final String offerName;

  public final ZonesPush zonesPush;

  public final Link link;

  public final ViewHolderOffer holder;

  public OfferClickListener(String offerId, String offerName, ZonesPush zonesPush, Link link,
      ViewHolderOffer holder) {
    this.offerId = offerId;
    this.offerName = offerName;
    this.zonesPush = zonesPush;
    this.link = link;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    ViewHolderOffer.Companion.onPushClick(offerId, offerName, zonesPush, link, holder, view);
  }
}
