/*
 * Holds compile-time int constants, so other classes can use them in switch case labels and
 * expressions that must be constant. The class is final and has only static members, so it is
 * never subclassed or used through an instance.
 */
package app.res4;

// View resource ids, each named after its value
public final class ResourceIds {

    /**
     * Each field is a constant variable, so javac copies its value into every class that reads it;
     * changing a value here has no effect on other classes until they are recompiled. The values
     * ascend in declaration order, and because each name repeats its own value, no two constants
     * share a value.
     */
    public static final int ID_2131361998 = 2131361998;

    public static final int ID_2131362345 = 2131362345;

    public static final int ID_2131362347 = 2131362347;

    public static final int ID_2131362350 = 2131362350;

    public static final int ID_2131362359 = 2131362359;

    public static final int ID_2131362360 = 2131362360;

    public static final int ID_2131362361 = 2131362361;

    public static final int ID_2131362363 = 2131362363;

    public static final int ID_2131362393 = 2131362393;

    public static final int ID_2131362394 = 2131362394;

    public static final int ID_2131362474 = 2131362474;

    public static final int ID_2131362476 = 2131362476;

    public static final int ID_2131362478 = 2131362478;

    public static final int ID_2131362479 = 2131362479;

    public static final int ID_2131362480 = 2131362480;

    public static final int ID_2131362482 = 2131362482;

    public static final int ID_2131362486 = 2131362486;

    public static final int ID_2131362487 = 2131362487;

    public static final int ID_2131362491 = 2131362491;

    public static final int ID_2131362492 = 2131362492;

    public static final int ID_2131362494 = 2131362494;

    public static final int ID_2131362495 = 2131362495;

    public static final int ID_2131362512 = 2131362512;

    public static final int ID_2131362645 = 2131362645;

    /**
     * From here to ID_2131362669 the values form an unbroken run that rises by one per field.
     * Adding a constant inside that range means adding one that is not yet listed, placed so the
     * order stays ascending.
     */
    public static final int ID_2131362646 = 2131362646;

    public static final int ID_2131362647 = 2131362647;

    public static final int ID_2131362648 = 2131362648;

    public static final int ID_2131362649 = 2131362649;

    public static final int ID_2131362650 = 2131362650;

    public static final int ID_2131362651 = 2131362651;

    public static final int ID_2131362652 = 2131362652;

    public static final int ID_2131362653 = 2131362653;

    public static final int ID_2131362654 = 2131362654;

    public static final int ID_2131362655 = 2131362655;

    public static final int ID_2131362656 = 2131362656;

    public static final int ID_2131362657 = 2131362657;

    public static final int ID_2131362658 = 2131362658;

    public static final int ID_2131362659 = 2131362659;

    public static final int ID_2131362660 = 2131362660;

    public static final int ID_2131362661 = 2131362661;

    public static final int ID_2131362662 = 2131362662;

    public static final int ID_2131362663 = 2131362663;

    public static final int ID_2131362664 = 2131362664;

    public static final int ID_2131362665 = 2131362665;

    public static final int ID_2131362666 = 2131362666;

    public static final int ID_2131362667 = 2131362667;

    public static final int ID_2131362668 = 2131362668;

    public static final int ID_2131362669 = 2131362669;

    public static final int ID_2131362692 = 2131362692;

    public static final int ID_2131362693 = 2131362693;

    public static final int ID_2131362694 = 2131362694;

    public static final int ID_2131362695 = 2131362695;

    public static final int ID_2131362697 = 2131362697;

    public static final int ID_2131362699 = 2131362699;

    public static final int ID_2131362701 = 2131362701;

    public static final int ID_2131362702 = 2131362702;

    public static final int ID_2131362703 = 2131362703;

    public static final int ID_2131362704 = 2131362704;

    public static final int ID_2131362705 = 2131362705;

    public static final int ID_2131362706 = 2131362706;

    public static final int ID_2131362709 = 2131362709;

    public static final int ID_2131362710 = 2131362710;

    public static final int ID_2131362712 = 2131362712;

    public static final int ID_2131362713 = 2131362713;

    /**
     * The values from here to ID_2131362759 again rise by one per field with no gaps. Later groups
     * are shorter, and some values are skipped between them.
     */
    public static final int ID_2131362721 = 2131362721;

    public static final int ID_2131362722 = 2131362722;

    public static final int ID_2131362723 = 2131362723;

    public static final int ID_2131362724 = 2131362724;

    public static final int ID_2131362725 = 2131362725;

    public static final int ID_2131362726 = 2131362726;

    public static final int ID_2131362727 = 2131362727;

    public static final int ID_2131362728 = 2131362728;

    public static final int ID_2131362729 = 2131362729;

    public static final int ID_2131362730 = 2131362730;

    public static final int ID_2131362731 = 2131362731;

    public static final int ID_2131362732 = 2131362732;

    public static final int ID_2131362733 = 2131362733;

    public static final int ID_2131362734 = 2131362734;

    public static final int ID_2131362735 = 2131362735;

    public static final int ID_2131362736 = 2131362736;

    public static final int ID_2131362737 = 2131362737;

    public static final int ID_2131362738 = 2131362738;

    public static final int ID_2131362739 = 2131362739;

    public static final int ID_2131362740 = 2131362740;

    public static final int ID_2131362741 = 2131362741;

    public static final int ID_2131362742 = 2131362742;

    public static final int ID_2131362743 = 2131362743;

    public static final int ID_2131362744 = 2131362744;

    public static final int ID_2131362745 = 2131362745;

    public static final int ID_2131362746 = 2131362746;

    public static final int ID_2131362747 = 2131362747;

    public static final int ID_2131362748 = 2131362748;

    public static final int ID_2131362749 = 2131362749;

    public static final int ID_2131362750 = 2131362750;

    public static final int ID_2131362751 = 2131362751;

    public static final int ID_2131362752 = 2131362752;

    public static final int ID_2131362753 = 2131362753;

    public static final int ID_2131362754 = 2131362754;

    public static final int ID_2131362755 = 2131362755;

    public static final int ID_2131362756 = 2131362756;

    public static final int ID_2131362757 = 2131362757;

    public static final int ID_2131362758 = 2131362758;

    public static final int ID_2131362759 = 2131362759;

    public static final int ID_2131362761 = 2131362761;

    public static final int ID_2131362762 = 2131362762;

    public static final int ID_2131362764 = 2131362764;

    public static final int ID_2131362774 = 2131362774;

    public static final int ID_2131362775 = 2131362775;

    public static final int ID_2131362776 = 2131362776;

    public static final int ID_2131362777 = 2131362777;

    public static final int ID_2131362778 = 2131362778;

    public static final int ID_2131362779 = 2131362779;

    public static final int ID_2131362780 = 2131362780;

    public static final int ID_2131362781 = 2131362781;

    public static final int ID_2131362782 = 2131362782;

    public static final int ID_2131362783 = 2131362783;

    public static final int ID_2131362785 = 2131362785;

    public static final int ID_2131362788 = 2131362788;

    public static final int ID_2131362792 = 2131362792;

    public static final int ID_2131362795 = 2131362795;

    public static final int ID_2131362796 = 2131362796;

    public static final int ID_2131362797 = 2131362797;

    public static final int ID_2131362798 = 2131362798;

    public static final int ID_2131362799 = 2131362799;

    public static final int ID_2131362800 = 2131362800;

    public static final int ID_2131362801 = 2131362801;

    public static final int ID_2131362802 = 2131362802;

    public static final int ID_2131362803 = 2131362803;

    public static final int ID_2131362804 = 2131362804;

    public static final int ID_2131362805 = 2131362805;

    public static final int ID_2131362806 = 2131362806;

    public static final int ID_2131362807 = 2131362807;

    public static final int ID_2131362808 = 2131362808;

    public static final int ID_2131362809 = 2131362809;

    public static final int ID_2131362810 = 2131362810;

    public static final int ID_2131362811 = 2131362811;

    public static final int ID_2131362812 = 2131362812;

    public static final int ID_2131362815 = 2131362815;

    public static final int ID_2131362817 = 2131362817;

    public static final int ID_2131362818 = 2131362818;

    public static final int ID_2131362819 = 2131362819;

    public static final int ID_2131362820 = 2131362820;

    public static final int ID_2131362821 = 2131362821;

    public static final int ID_2131362823 = 2131362823;

    public static final int ID_2131362824 = 2131362824;

    public static final int ID_2131362825 = 2131362825;

    public static final int ID_2131362828 = 2131362828;

    public static final int ID_2131362829 = 2131362829;

    public static final int ID_2131362830 = 2131362830;

    public static final int ID_2131362831 = 2131362831;

    public static final int ID_2131362834 = 2131362834;

    public static final int ID_2131362835 = 2131362835;

    public static final int ID_2131362836 = 2131362836;

    public static final int ID_2131362837 = 2131362837;

    public static final int ID_2131362838 = 2131362838;

    public static final int ID_2131362839 = 2131362839;

    /**
     * From here on the gaps between neighbouring values widen, but the ascending order still holds
     * down to the last field.
     */
    public static final int ID_2131362872 = 2131362872;

    public static final int ID_2131362999 = 2131362999;

    public static final int ID_2131363083 = 2131363083;

    public static final int ID_2131363201 = 2131363201;

    public static final int ID_2131363537 = 2131363537;

    public static final int ID_2131363538 = 2131363538;

    public static final int ID_2131363539 = 2131363539;

    public static final int ID_2131363541 = 2131363541;

    public static final int ID_2131363543 = 2131363543;

    public static final int ID_2131363544 = 2131363544;

    public static final int ID_2131363545 = 2131363545;

    public static final int ID_2131363546 = 2131363546;

    public static final int ID_2131363547 = 2131363547;

    public static final int ID_2131363548 = 2131363548;

    public static final int ID_2131363549 = 2131363549;

    public static final int ID_2131363674 = 2131363674;

    public static final int ID_2131363676 = 2131363676;

    public static final int ID_2131363694 = 2131363694;

    public static final int ID_2131363696 = 2131363696;

    public static final int ID_2131363702 = 2131363702;

    public static final int ID_2131363713 = 2131363713;

    public static final int ID_2131363734 = 2131363734;

    public static final int ID_2131363793 = 2131363793;

    public static final int ID_2131364385 = 2131364385;

    public static final int ID_2131364387 = 2131364387;

    public static final int ID_2131364910 = 2131364910;

    public static final int ID_2131364997 = 2131364997;

    public static final int ID_2131365078 = 2131365078;

    public static final int ID_2131365079 = 2131365079;

    public static final int ID_2131365250 = 2131365250;

    public static final int ID_2131365284 = 2131365284;

    public static final int ID_2131365295 = 2131365295;

    public static final int ID_2131365304 = 2131365304;

    public static final int ID_2131365310 = 2131365310;

    /**
     * Last and largest value in the class. A new constant larger than this one belongs after it,
     * with its name matching its value.
     */
    public static final int ID_2131365315 = 2131365315;
}
