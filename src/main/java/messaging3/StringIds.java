/*
 * Defines 128 int constants in five families, resLower, resUpper, resLowerX0, resLowerX1 and
 * resUpperX0, each indexed by a letter A to Z. As static final ints with literal values they are
 * compile-time constants that the compiler copies into every class reading them, so a changed
 * value reaches only callers that are recompiled. Within each family values rise from A to Z, and
 * the families occupy separate ranges, so all 128 values are distinct.
 */
package messaging3;

public final class StringIds {
    /**
     * The resLower family starts here and runs up to resLowerZ, staying below every resUpper
     * value.
     */
    public static final int resLowerA = 2131952466;

    /**
     * resUpperA is one above resLowerZ, and resUpperZ is one below resLowerA0, so the resUpper
     * family sits directly between those two.
     */
    public static final int resUpperA = 2131953893;

    /**
     * resLowerA0 opens the resLowerX0 family, which ends with resLowerZ0, below resUpperA0.
     */
    public static final int resLowerA0 = 2131953936;

    /**
     * resLowerA1 leads the resLowerX1 family, the highest of the five ranges; only letters A to X
     * have a member in it.
     */
    public static final int resLowerA1 = 2131954044;

    /**
     * resUpperA0 begins the resUpperX0 family, whose values lie between resLowerZ0 and resLowerA1.
     */
    public static final int resUpperA0 = 2131954006;

    /**
     * resLowerB is far above resLowerA, so gaps inside a family are uneven and neighbouring
     * letters need not differ by one.
     */
    public static final int resLowerB = 2131952934;

    public static final int resUpperB = 2131953894;

    public static final int resLowerB0 = 2131953937;

    public static final int resLowerB1 = 2131954045;

    public static final int resUpperB0 = 2131954008;

    public static final int resLowerC = 2131953850;

    public static final int resUpperC = 2131953895;

    public static final int resLowerC0 = 2131953938;

    public static final int resLowerC1 = 2131954046;

    public static final int resUpperC0 = 2131954009;

    public static final int resLowerD = 2131953852;

    public static final int resUpperD = 2131953896;

    public static final int resLowerD0 = 2131953941;

    public static final int resLowerD1 = 2131954048;

    public static final int resUpperD0 = 2131954010;

    public static final int resLowerE = 2131953858;

    public static final int resUpperE = 2131953897;

    public static final int resLowerE0 = 2131953942;

    public static final int resLowerE1 = 2131954049;

    public static final int resUpperE0 = 2131954011;

    public static final int resLowerF = 2131953860;

    public static final int resUpperF = 2131953898;

    public static final int resLowerF0 = 2131953949;

    public static final int resLowerF1 = 2131954050;

    public static final int resUpperF0 = 2131954012;

    public static final int resLowerG = 2131953861;

    public static final int resUpperG = 2131953900;

    public static final int resLowerG0 = 2131953950;

    public static final int resLowerG1 = 2131954052;

    public static final int resUpperG0 = 2131954014;

    public static final int resLowerH = 2131953862;

    public static final int resUpperH = 2131953901;

    public static final int resLowerH0 = 2131953951;

    public static final int resLowerH1 = 2131954053;

    public static final int resUpperH0 = 2131954015;

    public static final int resLowerI = 2131953863;

    public static final int resUpperI = 2131953902;

    public static final int resLowerI0 = 2131953952;

    public static final int resLowerI1 = 2131954054;

    public static final int resUpperI0 = 2131954016;

    public static final int resLowerJ = 2131953864;

    public static final int resUpperJ = 2131953903;

    public static final int resLowerJ0 = 2131953953;

    public static final int resLowerJ1 = 2131954055;

    public static final int resUpperJ0 = 2131954017;

    public static final int resLowerK = 2131953865;

    public static final int resUpperK = 2131953904;

    public static final int resLowerK0 = 2131953954;

    public static final int resLowerK1 = 2131954056;

    public static final int resUpperK0 = 2131954018;

    public static final int resLowerL = 2131953867;

    public static final int resUpperL = 2131953905;

    public static final int resLowerL0 = 2131953955;

    public static final int resLowerL1 = 2131954057;

    public static final int resUpperL0 = 2131954019;

    public static final int resLowerM = 2131953868;

    public static final int resUpperM = 2131953907;

    public static final int resLowerM0 = 2131953956;

    public static final int resLowerM1 = 2131954058;

    public static final int resUpperM0 = 2131954021;

    public static final int resLowerN = 2131953872;

    public static final int resUpperN = 2131953908;

    public static final int resLowerN0 = 2131953957;

    public static final int resLowerN1 = 2131954059;

    public static final int resUpperN0 = 2131954025;

    public static final int resLowerO = 2131953873;

    public static final int resUpperO = 2131953909;

    public static final int resLowerO0 = 2131953958;

    public static final int resLowerO1 = 2131954062;

    public static final int resUpperO0 = 2131954026;

    public static final int resLowerP = 2131953874;

    /**
     * resUpperP sits several steps past resUpperO, another uneven gap within the resUpper family.
     */
    public static final int resUpperP = 2131953915;

    public static final int resLowerP0 = 2131953961;

    public static final int resLowerP1 = 2131954063;

    public static final int resUpperP0 = 2131954027;

    public static final int resLowerQ = 2131953875;

    public static final int resUpperQ = 2131953918;

    public static final int resLowerQ0 = 2131953971;

    public static final int resLowerQ1 = 2131954064;

    public static final int resUpperQ0 = 2131954028;

    public static final int resLowerR = 2131953876;

    public static final int resUpperR = 2131953926;

    public static final int resLowerR0 = 2131953979;

    public static final int resLowerR1 = 2131954065;

    public static final int resUpperR0 = 2131954030;

    public static final int resLowerS = 2131953877;


    public static final int resUpperS = 2131953927;

    public static final int resLowerS0 = 2131953980;

    public static final int resLowerS1 = 2131954066;

    public static final int resUpperS0 = 2131954031;

    public static final int resLowerT = 2131953878;

    public static final int resUpperT = 2131953928;

    public static final int resLowerT0 = 2131953981;

    public static final int resLowerT1 = 2131954067;

    public static final int resUpperT0 = 2131954032;

    public static final int resLowerU = 2131953879;

    public static final int resUpperU = 2131953929;

    public static final int resLowerU0 = 2131953982;

    /**
     * From resLowerU1 on, the resLowerX1 values jump well past resLowerT1 but keep rising through
     * resLowerX1.
     */
    public static final int resLowerU1 = 2131955878;

    public static final int resUpperU0 = 2131954033;

    public static final int resLowerV = 2131953880;

    public static final int resUpperV = 2131953930;

    public static final int resLowerV0 = 2131953983;

    public static final int resLowerV1 = 2131955883;

    public static final int resUpperV0 = 2131954034;

    public static final int resLowerW = 2131953884;

    public static final int resUpperW = 2131953932;

    public static final int resLowerW0 = 2131953991;

    public static final int resLowerW1 = 2131955935;

    public static final int resUpperW0 = 2131954035;

    public static final int resLowerX = 2131953885;

    public static final int resUpperX = 2131953933;

    public static final int resLowerX0 = 2131953993;

    public static final int resLowerX1 = 2131955940;

    public static final int resUpperX0 = 2131954038;

    public static final int resLowerY = 2131953886;

    public static final int resUpperY = 2131953934;

    public static final int resLowerY0 = 2131953994;

    /**
     * Y has no resLowerY1, so its group ends here with four constants.
     */
    public static final int resUpperY0 = 2131954039;

    public static final int resLowerZ = 2131953892;

    public static final int resUpperZ = 2131953935;

    public static final int resLowerZ0 = 2131953997;

    /**
     * Z likewise lacks a resLowerZ1, and resUpperZ0 is the largest resUpperX0 value.
     */
    public static final int resUpperZ0 = 2131954041;
}
