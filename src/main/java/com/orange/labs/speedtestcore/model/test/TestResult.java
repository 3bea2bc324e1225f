package com.orange.labs.speedtestcore.model.test;

import android.annotation.SuppressLint;
import android.content.Context;

import com.orange.labs.mrnetworkcore.itf.MRSystemCapture;
import com.orange.labs.speedtestcore.model.location.UserLocation;
import com.orange.labs.speedtestcore.model.offer.OfferCapture;

import network.NetworkUtils2;

import location.LocationCalculator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import app.network3.TestEnvironment;

/**
 * Résultat des tests sur le debit montant et descendant lors un test.
 */
public class TestResult implements Serializable {

    public static final String TAG = "ST_TestResult";
    /**
     * fail_download : The download test has failed
     */
    public static final int FAIL_DOWNLOAD = 220;
    /**
     * fail_download_not_enough_values: Not enough values for calculating download rate
     */
    public static final int FAIL_DOWNLOAD_NOT_ENOUGH_VALUES_FOR_CALCULATE = 221;
    /**
     * erreur_test_download hors bornes
     */
    public static final int FAIL_DOWNLOAD_VALUE_OUT_OF_BOUNDS = 222;
    /**
     * fail_handover_wifi : Test interrupted by a Wifi handover
     */
    public static final int FAIL_HANDOVER_WIFI = 240;
    public static final int FAIL_INTERRUPT_BY_USER = 200;
    /**
     * fail_ping: The ping test has failed
     */
    public static final int FAIL_PING = 210;
    /**
     * fail_upload: The upload test has failed
     */
    public static final int FAIL_UPLOAD = 230;
    /**
     * fail_upload_not_enough_values: Not enough values for calculating upload rate
     */
    public static final int FAIL_UPLOAD_NOT_ENOUGH_VALUES_FOR_CALCULATE = 231;
    /**
     * erreur_test_upload hors bornes
     */
    public static final int FAIL_UPLOAD_VALUE_OUT_OF_BOUNDS = 232;
    /**
     * mStatusId : test terminé
     */
    public static final int TEST_OK = 1;
    /**
     * mStatusId : erreur de type ou inconnu
     */
    public static final int TEST_KO_UNKNOWN_ERROR = 2;
    /**
     * UUID de la classe
     */
    private static final long serialVersionUID = 1L;
    /**
     * Format d'affichage de la date du test (date et heure)
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yy - HH'h'mm");

    /**
     * Retourne le type de connexion en string
     *
     * @param type
     * @return le type de connexion to string
     */
    public static String getStringType(int type) {
        // Codes 5 and 6 and anything above 10 map to an empty string, not to an error.
        String typeText;
        switch (type) {
            case 1:
                typeText = "2G";
                break;
            case 2:
                typeText = "3G";
                break;
            case 3:
                typeText = "3G+";
                break;
            case 4:
                typeText = "Wifi";
                break;
            case 7:
                typeText = "H+";
                break;
            case 8:
                typeText = "4G";
                break;
            case 9:
                typeText = "4G+";
                break;
            case 10:
                typeText = "5G";
                break;
            default:
                typeText = "";
                break;
        }
        return typeText;
    }

    /**
     * Met en place les caracteristiques d'un test
     *
     * @param testEnvironment environnement du test
     * @return un test
     */
    public static TestResult createTestResult(TestEnvironment testEnvironment) {
        // A null environment gives a null result, so callers must check before use.
        if (null == testEnvironment) {
            return null;
        }

        Context context = testEnvironment.getContext();

        MRSystemCapture mSystemCapture = NetworkUtils2.getSystemCapture(context);
        // This captured type is what TestValidator.controlHandOver later compares against to
        // detect a network change.
        int connectionType = mSystemCapture.getNetwork();

        TestResult result = new TestResult();
        result.setType(connectionType);
        // capture d'informations simple en regard des critères de test
        result.setTestCapture(new TestCapture(mSystemCapture));
        // date de la création du test
        result.setDate(System.currentTimeMillis());
        // Overwrites the field default with the same value 9, which getStringEnvironment renders
        // as an empty string because only 1 to 4 are labelled.
        result.setEnvironment(Integer.valueOf(9));

        // capture des informations sur l'offre de l'usager
        result.setOfferCapture(new OfferCapture());

        // getConfig() is not null-checked here, so a missing config throws instead of returning
        // null.
        result.setSpeedTestServer(testEnvironment.getConfig().getPrimaryHost());

        return result;
    }

    private Boolean checked;

    private long date;

    private float mDownloadRate;

    private int mEnvironment = 9;

    private String mIpExtAddress;

    private String mIpPrivateAddress;

    private OfferCapture mOfferCapture = null;

    private int mPing;

    private TestCapture mTestCapture;

    /**
     * if any pb during test
     */
    private boolean mTestCorrect = true;

    private boolean testSend = false;
    /**
     * 1 = OK<br/>
     * 2 = erreur<br/>
     */
    private int mStatusId = 2;

    private String mSpeedTestServer = null;

    private float mUploadRate;

    private UserLocation mUserLocation;

    private LinkedHashMap<String, Integer> mUsageMap;

    private boolean selected = false;

    private boolean handover = false;

    /**
     * Type de réseau
     */
    private int type;

    /**
     * Constructeur
     */
    public TestResult() {
        super();
    }

    /**
     * Permet de vérifier si deux tests sont égaux
     *
     * @param obj instance de TestResult
     * @return boolean
     */
    public boolean equals(Object obj) {
        // Equality rests only on the creation date; two results made in the same millisecond count
        // as equal.
        boolean result = false;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (getClass() != obj.getClass()) {
            result = false;
        } else {
            final TestResult other = (TestResult) obj;
            if (this.date != other.date) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    public long getDate() {
        return this.date;
    }

    /**
     * Renvoi le débit descendant
     *
     * @return le débit descendant
     */
    public float getDownloadRate() {
        return this.mDownloadRate;
    }

    public int getEnvironment() {
        return this.mEnvironment;
    }

    public String getIpExtAddress() {
        return this.mIpExtAddress;
    }

    public String getIpPrivateAddress() {
        return this.mIpPrivateAddress;
    }

    public OfferCapture getOfferCapture() {
        return this.mOfferCapture;
    }

    public int getPing() {
        return this.mPing;
    }

    public String getSpeedTestServer() {
        return this.mSpeedTestServer;
    }

    public int getStatusId() {
        return this.mStatusId;
    }

    /**
     * Renvoi le debit descendant en format lisible
     *
     * @param context Le Context courant
     * @return String
     */
    public String getStringDownloadRate(Context context) {
        return LocationCalculator.formatRate(context, getDownloadRate()).toString();
    }

    /**
     * Renvoi le type d'environnement sous forme de string
     *
     * @return env en String
     */
    public String getStringEnvironment() {
        String env = "";
        switch (this.mEnvironment) {
            case 1:
                env = "intérieur";
                break;
            case 2:
                env = "extérieur";
                break;
            case 3:
                env = "voiture";
                break;
            case 4:
                env = "souterrain";
                break;
            default:
                break;
        }
        return env;
    }

    /**
     * Renvoi le type de réseau sous forme de string
     *
     * @return typeString le type de réseau
     */
    public String getStringType() {
        return getStringType(this.type);
    }

    /**
     * Renvoi le débit montant en format lisible
     *
     * @param context Le Context courant
     * @return String
     */
    public String getStringUploadRate(Context context) {
        return LocationCalculator.formatRate(context, getUploadRate()).toString();
    }

    public TestCapture getTestCapture() {
        return this.mTestCapture;
    }

    /**
     * Retroune le type
     *
     * @return type le type de réseau
     */
    public int getType() {
        return this.type;
    }

    /**
     * Renvoi le débit montant
     *
     * @return le débit montant
     */
    public float getUploadRate() {
        return this.mUploadRate;
    }

    public LinkedHashMap<String, Integer> getUsageMap() {
        return this.mUsageMap;
    }

    public UserLocation getUserLocation() {
        return this.mUserLocation;
    }

    /**
     * Retourne le hash
     *
     * @return hash
     */
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Folds the 64-bit date into an int the same way Long.hashCode does, which keeps it
        // consistent with equals.
        result = prime * result + (int) (this.date ^ this.date >>> 32);
        return result;
    }

    /**
     * Returns the boxed field, so it is null until setChecked is called; unboxing it then throws.
     */
    public Boolean isChecked() {
        return checked;
    }

    public boolean isHandover() {
        return this.handover;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * @return mTestCorrect
     */
    public boolean isTestCorrect() {
        return this.mTestCorrect;
    }

    public boolean isTestSend() {
        return this.testSend;
    }

    /**
     * @param checked boolean
     */
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDownloadRate(float debitDescendant) {
        this.mDownloadRate = debitDescendant;
    }

    /**
     * @param environnement int
     */
    public void setEnvironment(int environnement) {
        this.mEnvironment = environnement;
    }

    public void setHandover(boolean handover) {
        this.handover = handover;
    }

    /**
     * @param ipExtAddress
     */
    public void setIpExtAddress(String ipExtAddress) {
        this.mIpExtAddress = ipExtAddress;
    }

    /**
     * @param ipPrivateAddress
     */
    public void setIpPrivateAddress(String ipPrivateAddress) {
        this.mIpPrivateAddress = ipPrivateAddress;
    }

    public void setOfferCapture(OfferCapture offerCapture) {
        this.mOfferCapture = offerCapture;
    }

    public void setPing(int latence) {
        this.mPing = latence;
    }

    /**
     * @param selected boolean
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSpeedTestServer(String speedTestServer) {
        this.mSpeedTestServer = speedTestServer;
    }

    public void setStatusId(int statusId) {
        this.mStatusId = statusId;
    }

    public void setTestCapture(TestCapture mTestCapture) {
        this.mTestCapture = mTestCapture;
    }

    /**
     * @param mTestCorrect
     */
    public void setTestCorrect(boolean mTestCorrect) {
        this.mTestCorrect = mTestCorrect;
    }

    /**
     * @param testSend boolean
     */
    public void setTestSend(boolean testSend) {
        this.testSend = testSend;
    }

    /**
     * Modifie le type
     *
     * @param type le type de réseau
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUploadRate(float debitMontant) {
        this.mUploadRate = debitMontant;
    }

    public void setUsageMap(LinkedHashMap<String, Integer> usageMap) {
        this.mUsageMap = usageMap;
    }

    public void setUserLocation(UserLocation userLocation) {
        this.mUserLocation = userLocation;
    }

    /**
     * @return le libellé du test avec sa date
     */
    @Override
    public String toString() {
        // DATE_FORMAT is one shared SimpleDateFormat, a class that is not thread-safe, so
        // concurrent calls can garble the text; output looks like "Test du 05/03/21 - 14h07".
        return "Test du " + DATE_FORMAT.format(new Date(this.date));
    }

}
