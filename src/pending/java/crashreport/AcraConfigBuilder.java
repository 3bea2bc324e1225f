/*
 * Collects crash-report settings through fluent setters and getters that supply defaults; build()
 * checks the sender factory classes and passes itself to the com.v3d.acra.g.a_2 constructor. An
 * unset boxed field means the default is used: sending and silent sending default to true, retries
 * to 7, the report limit to 0, the title to an empty string and the plugin class to Object.
 * getEnabledFields merges the reportFields array with the per-field overrides in fieldStates.
 * senderFactoryClasses must be set before build(), and each checked class must be concrete with a
 * public no-argument constructor.
 */
package crashreport;

import com.v3d.acra.c_2;
import com.v3d.acra.g.d_2;

import app.report.send.SenderFactory;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AcraConfigBuilder {

    /**
     * Overrides applied after reportFields: true adds a field and false removes it. Values must be
     * non-null because getEnabledFields unboxes them.
     */
    public final Map<c_2, Boolean> fieldStates = new EnumMap<>(c_2.class);
    public String formUri;
    public c_2[] reportFields;
    public Boolean sendReport;
    public Boolean sendSilently;
    public Integer maxRetries;
    public Class<? extends d_2> senderFactoryClass;
    public Class pluginClass;
    public String reportTitle;
    public String reportUser;
    public String reportHeader;
    public Integer reportLimit;
    /**
     * Enabled unless setEnabled(false) is called.
     */
    public boolean enabled = true;
    public Class<? extends SenderFactory>[] senderFactoryClasses;

    public AcraConfigBuilder() {
    }

    public final void validateClasses(Class<?>... classes) {
        // Each class is checked in order: interface, then abstract, then public no-argument
        // constructor. The first failure throws IllegalArgumentException and stops the loop.
        for (Class clazz : classes) {
            if (clazz.isInterface()) {
                throw new IllegalArgumentException("Expected class, but found interface " + clazz.getName() + ".");
            } else if (Modifier.isAbstract(clazz.getModifiers())) {
                throw new IllegalArgumentException("Class " + clazz.getName() + " cannot be abstract.");
            } else {
                try {
                    clazz.getConstructor();
                } catch (NoSuchMethodException e) {
                    throw new IllegalArgumentException("Class " + clazz.getName() + " is missing a no-args Constructor.", e);
                }
            }
        }

    }

    public com.v3d.acra.g.a_2 build() {
        // An empty array is rejected before any class is checked.
        if (this.getSenderFactoryClasses().length == 0) {
            throw new IllegalArgumentException("Report sender factories: using no report senders will make ACRA useless. Configure at least one ReportSenderFactory.");
        } else {
            validateClasses(this.getSenderFactoryClasses());
            // The single sender factory class is validated too, and when it is unset its default
            // is checked.
            validateClasses(this.getSenderFactoryClass());
            return new com.v3d.acra.g.a_2(this);
        }
    }

    public Class getPluginClass() {
        return null != this.pluginClass ? this.pluginClass : Object.class;
    }

    @SuppressWarnings("unused")
    public String getReportTitle() {
        return null != this.reportTitle ? this.reportTitle : "";
    }

    public String getReportUser() {
        return reportUser;
    }

    public String getReportHeader() {
        return reportHeader;
    }

    @SuppressWarnings("unused")
    public boolean isSendReport() {
        return null != this.sendReport ? this.sendReport : true;
    }

    @SuppressWarnings("unused")
    public int getMaxRetries() {
        // Zero or negative values also fall back to 7, e.g. setMaxRetries(0) gives 7.
        return null != this.maxRetries && this.maxRetries.intValue() > 0 ? this.maxRetries.intValue() : 7;
    }

    public Set<c_2> getEnabledFields() {
        Set<c_2> enabledFields = new HashSet<>();
        // Example: reportFields {A, B} with fieldStates {B=false, C=true} gives {A, C}; an
        // override wins over the array because it is applied last.
        if (null != this.reportFields && 0 != this.reportFields.length) {
            enabledFields.addAll(Arrays.asList(this.reportFields));
        }

        for (Map.Entry<c_2, Boolean> entry : this.fieldStates.entrySet()) {
            if (entry.getValue().booleanValue()) {
                enabledFields.add(entry.getKey());
            } else {
                enabledFields.remove(entry.getKey());
            }
        }

        return enabledFields;
    }

    @SuppressWarnings("unused")
    public Class<? extends d_2> getSenderFactoryClass() {
        // When unset, the default com.v3d.acra.g.c_2 is both returned here and the class that
        // build() validates.
        return null != this.senderFactoryClass ? this.senderFactoryClass : com.v3d.acra.g.c_2.class;
    }

    @SuppressWarnings("unused")
    public boolean isSendSilently() {
        return null != this.sendSilently ? this.sendSilently : true;
    }

    @SuppressWarnings("unused")
    public int getReportLimit() {
        return null != this.reportLimit ? this.reportLimit.intValue() : 0;
    }

    @SuppressWarnings("unused")
    public AcraConfigBuilder setMaxRetries(int pMaxRetries) {
        this.maxRetries = Integer.valueOf(pMaxRetries);
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public AcraConfigBuilder setFormUri(String pFormUri) {
        this.formUri = pFormUri;
        return this;
    }

    public String getFormUri() {
        return this.formUri;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public AcraConfigBuilder setEnabled(boolean pEnabled) {
        this.enabled = pEnabled;
        return this;
    }

    public Class<? extends SenderFactory>[] getSenderFactoryClasses() {
        return this.senderFactoryClasses;
    }

    @SuppressWarnings("unused")
    public AcraConfigBuilder setReportFields(c_2... pReportFields) {
        // The varargs array is stored by reference, so later changes by the caller show up in
        // getEnabledFields.
        this.reportFields = pReportFields;
        return this;
    }

    @SuppressWarnings("unused")
    public final AcraConfigBuilder setSenderFactoryClasses(Class<? extends SenderFactory>... pSenderFactoryClasses) {
        // Stored by reference like reportFields; build() reads this same array.
        this.senderFactoryClasses = pSenderFactoryClasses;
        return this;
    }

    @SuppressWarnings("unused")
    public AcraConfigBuilder setReportUser(String pReportUser) {
        reportUser = pReportUser;
        return this;
    }

    @SuppressWarnings("unused")
    public AcraConfigBuilder setReportHeader(String pReportHeader) {
        reportHeader = pReportHeader;
        return this;
    }

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    public AcraConfigBuilder setReportTitle(String pReportTitle) {
        reportTitle = pReportTitle;
        return this;
    }
}
