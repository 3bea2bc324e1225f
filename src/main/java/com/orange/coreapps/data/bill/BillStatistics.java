/*
 * Declares integer tags for page views and clicks across the bill screens, numbered 1 to 35 with
 * no value repeated. Two launchEvent methods let an implementer receive a tag, optionally with a
 * keyword.
 */
package com.orange.coreapps.data.bill;

public interface BillStatistics {

    /**
     * Interface fields are implicitly public, static and final. A new tag needs an unused value,
     * since implementers can only tell events apart by number.
     */
    int TAG_PAGE_YOUR_BILLS = 1;

    int TAG_CLIC_YOUR_BILLS_LAST_BILL = 2;

    int TAG_CLIC_YOUR_BILLS_HISTORIC = 3;

    int TAG_CLIC_YOUR_BILLS_PERFORM = 4;

    int TAG_CLIC_YOUR_BILLS_BDC = 5;

    int TAG_CLIC_YOUR_BILLS_PARAMETERS = 6;

    int TAG_CLIC_YOUR_BILLS_PAPERBILL = 7;

    int TAG_PAGE_LAST_BILL = 8;

    int TAG_CLIC_LAST_BILL_SHOW_LAST_BILL = 9;

    int TAG_CLIC_LAST_BILL_PAYMENT = 10;

    int TAG_CLIC_LAST_BILL_ASSISTANCE = 11;

    int TAG_CLIC_LAST_BILL_PAY = 12;

    int TAG_CLIC_LAST_BILL_CONTACT = 13;

    int TAG_PAGE_SOUSCR_NOT_ELIGIBLE = 14;

    int TAG_CLIC_SOUSCR_NOT_ELIGIBLE_CONTACT = 15;

    int TAG_PAGE_SOUSCR_ELIGIBLE = 16;

    int TAG_CLIC_SOUSCR_ELIGIBLE_VALIDER = 17;

    int TAG_PAGE_SOUSCR_FORM = 18;

    int TAG_PAGE_SOUSCR_VALIDATION = 19;

    int TAG_PAGE_HISTORIC = 20;

    int TAG_CLIC_HISTORIC_GRAPHIC = 21;

    int TAG_CLIC_HISTORIC_TELECHARGEMENT = 22;

    int TAG_PAGE_PARAMETRES = 23;

    int TAG_CLIC_PARAMETRES_MODIFIER = 24;

    int TAG_PAGE_PARAMETRES_FORM = 25;

    int TAG_CLIC_PARAMETRES_FORM_VALIDER = 26;

    int TAG_PAGE_RESILIATION_FE = 27;

    int TAG_CLIC_RESILIATION_FE_RESILIER = 28;

    int TAG_PAGE_BDC = 29;

    int TAG_CLIC_BDC_FILTRER = 30;

    int TAG_CLIC_BDC_USAGE = 31;

    int TAG_CLIC_BDC_OFFRE = 32;

    int TAG_PAGE_BDC_DETAIL = 33;

    int TAG_CLIC_BDC_DETAIL_FILTRER = 34;

    int TAG_CLIC_BDC_DETAIL_TELECHARGEMENT = 35;

    void launchEvent(int tag);

    /**
     * Same event as the single-argument form, with an extra keyword string passed along with the
     * tag.
     */
    void launchEvent(int tag, String keyword);
}
