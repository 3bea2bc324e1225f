package app.managers;

/**
 * Theme attributes of the icons and colours of the offer, advantage and option rows (the upper-case ones by advantage or category code).
 */
public final class AdvantageType {
    public static final int ADVISE = com.orange.orangeetmoi.R.attr.o2AdvAdvise;
    public static final int AUDIO = com.orange.orangeetmoi.R.attr.o2AdvAudio;
    public static final int BADGE = com.orange.orangeetmoi.R.attr.o2AdvBadge;
    public static final int CONNECTED_HOME = com.orange.orangeetmoi.R.attr.o2AdvConnectedHome;
    public static final int DATA_ICON_ATTR = com.orange.orangeetmoi.R.attr.o2AdvDataIconAttr;
    public static final int DEFAULT = com.orange.orangeetmoi.R.attr.o2AdvDefault;
    public static final int DEFAULT_ICON_ATTR = com.orange.orangeetmoi.R.attr.o2AdvDefaultIconAttr;
    public static final int DIGIPOSTE = com.orange.orangeetmoi.R.attr.o2AdvDigiposte;
    public static final int DIGITAL = com.orange.orangeetmoi.R.attr.o2AdvDigital;
    public static final int DOM = com.orange.orangeetmoi.R.attr.o2AdvDom;
    public static final int ENTERTAINMENT = com.orange.orangeetmoi.R.attr.o2AdvEntertainment;
    public static final int ETALEMENTMOBILE = com.orange.orangeetmoi.R.attr.o2AdvEtalementmobile;
    public static final int FAMILLE = com.orange.orangeetmoi.R.attr.o2AdvFamille;
    public static final int FAMILYPLACE = com.orange.orangeetmoi.R.attr.o2AdvFamilyplace;
    public static final int FIXE = com.orange.orangeetmoi.R.attr.o2AdvFixe;
    public static final int GALDADEX = com.orange.orangeetmoi.R.attr.o2AdvGaldadex;
    public static final int INSURANCE = com.orange.orangeetmoi.R.attr.o2AdvInsurance;
    public static final int INTERNATIONAL = com.orange.orangeetmoi.R.attr.o2AdvInternational;
    public static final int INTERNET = com.orange.orangeetmoi.R.attr.o2AdvInternet;
    public static final int INTERNET_HOME = com.orange.orangeetmoi.R.attr.o2AdvInternetHome;
    public static final int IZNEOFAMILLE = com.orange.orangeetmoi.R.attr.o2AdvIzneofamille;
    public static final int LECTURE = com.orange.orangeetmoi.R.attr.o2AdvLecture;
    public static final int MMS_ICON_ATTR = com.orange.orangeetmoi.R.attr.o2AdvMmsIconAttr;
    public static final int OPENMULTILIGNE = com.orange.orangeetmoi.R.attr.o2AdvOpenmultiligne;
    public static final int PACKOPEN = com.orange.orangeetmoi.R.attr.o2AdvPackopen;
    public static final int PCM = com.orange.orangeetmoi.R.attr.o2AdvPcm;
    public static final int PREMIUM = com.orange.orangeetmoi.R.attr.o2AdvPremium;
    public static final int SALES = com.orange.orangeetmoi.R.attr.o2AdvSales;
    public static final int SERVICE24 = com.orange.orangeetmoi.R.attr.o2AdvService24;
    public static final int SMS_ICON_ATTR = com.orange.orangeetmoi.R.attr.o2AdvSmsIconAttr;
    public static final int SMS_MMS = com.orange.orangeetmoi.R.attr.o2AdvSmsMms;
    public static final int SUITESECURITY = com.orange.orangeetmoi.R.attr.o2AdvSuitesecurity;
    public static final int TV = com.orange.orangeetmoi.R.attr.o2AdvTv;
    public static final int VOIX = com.orange.orangeetmoi.R.attr.o2AdvVoix;
    public static final int actionTextColorAttr = com.orange.orangeetmoi.R.attr.o2ActionTextColorAttr;
    public static final int activatedColor = com.orange.orangeetmoi.R.attr.o2ActivatedColor;
    public static final int activeIconColor = com.orange.orangeetmoi.R.attr.o2ActiveIconColor;
    public static final int advantagesIcon = com.orange.orangeetmoi.R.attr.o2AdvantagesIcon;
    public static final int backIcon = com.orange.orangeetmoi.R.attr.o2BackIcon;
    public static final int bulletTextColor = com.orange.orangeetmoi.R.attr.o2BulletTextColor;
    public static final int crossSellIcon = com.orange.orangeetmoi.R.attr.o2CrossSellIcon;
    public static final int editorialIcon = com.orange.orangeetmoi.R.attr.o2EditorialIcon;
    public static final int fisIcon = com.orange.orangeetmoi.R.attr.o2FisIcon;
    public static final int heroesIcon = com.orange.orangeetmoi.R.attr.o2HeroesIcon;
    public static final int highlightColor = com.orange.orangeetmoi.R.attr.o2HighlightColor;
    public static final int iconColor = com.orange.orangeetmoi.R.attr.o2IconColor;
    public static final int iconTint = com.orange.orangeetmoi.R.attr.o2IconTint;
    public static final int iconTintAttr = com.orange.orangeetmoi.R.attr.o2IconTintAttr;
    public static final int linkIcon = com.orange.orangeetmoi.R.attr.o2LinkIcon;
    public static final int moveIcon = com.orange.orangeetmoi.R.attr.o2MoveIcon;
    public static final int openSplitIcon = com.orange.orangeetmoi.R.attr.o2OpenSplitIcon;
    public static final int optionDefaultIcon = com.orange.orangeetmoi.R.attr.o2OptionDefaultIcon;
    public static final int parentalControlTint = com.orange.orangeetmoi.R.attr.o2ParentalControlTint;
    public static final int pictoTintColor = com.orange.orangeetmoi.R.attr.o2PictoTintColor;
    public static final int priceTextColor = com.orange.orangeetmoi.R.attr.o2PriceTextColor;
    public static final int proxyIcon = com.orange.orangeetmoi.R.attr.o2ProxyIcon;
    public static final int roamingIcon = com.orange.orangeetmoi.R.attr.o2RoamingIcon;
    public static final int substitutePriceTextColor = com.orange.orangeetmoi.R.attr.o2SubstitutePriceTextColor;
    public static final int termIcon = com.orange.orangeetmoi.R.attr.o2TermIcon;
    public static final int terminationIcon = com.orange.orangeetmoi.R.attr.o2TerminationIcon;
    public static final int textColorDisabled = com.orange.orangeetmoi.R.attr.o2TextColorDisabled;
    public static final int textColorEnabled = com.orange.orangeetmoi.R.attr.o2TextColorEnabled;
    public static final int tintColor = com.orange.orangeetmoi.R.attr.o2TintColor;
    public static final int transferIcon = com.orange.orangeetmoi.R.attr.o2TransferIcon;

    private AdvantageType() {
    }
}
