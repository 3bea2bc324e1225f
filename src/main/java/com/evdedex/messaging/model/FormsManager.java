/*
 * Keeps an in-memory map from form id to Form and records each form's progress: addForm registers
 * it, updateForm stores its read and write values, and submitForm saves the submission id and
 * marks it SUBMITTED. Unknown ids are only logged, never created.
 */
package com.evdedex.messaging.model;

import app.logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class FormsManager {
    /**
     * Plain HashMap with no synchronization; adding an existing id replaces the earlier form.
     */
    public Map<String, Form> forms;

    public FormsManager() {
        forms = new HashMap<>();
    }

    public void addForm(final String formId, Form form) {
        Logger2.instance.debug("FormsManager", "form add with id: " + formId + " map size: " + forms.size());
        if(forms != null) {
            forms.put(formId, form);
        }
    }

    public Form getForm(final String formId) {
        Logger2.instance.debug("FormsManager", "form get with id: " + formId + " map size: " + forms.size());
        // Returns null both for an unknown id and for an id mapped to null.
        if(forms != null && forms.containsKey(formId)){
            return  forms.get(formId);
        }

        return null;
    }

    public void submitForm(final String formId, final String formBody) {
        if(forms != null && forms.containsKey(formId)){
            Form form = forms.get(formId);
            // formBody is stored as the submission id, and the status change marks the form
            // SUBMITTED.
            form.setSubmissionId(formBody);
            form.setFormStatus(Form.FormStatus.SUBMITTED);
        } else {
            Logger2.instance.debug("FormsManager", "form with id: " + formId + " could not be found in map ");
        }
        Logger2.instance.debug("FormsManager", "form update2 with id: " + formId + " map size: " + forms.size());
    }

    public void updateForm(String formId, String formBody, String formName) {
        if(forms != null && forms.containsKey(formId)){
            Form form = forms.get(formId);
            // formBody becomes the read value and formName the write value, in the order
            // setReadOtk and setWriteOtk take them.
            form.setReadOtk(formBody);
            form.setWriteOtk(formName);
        } else {
            Logger2.instance.debug("FormsManager", "form with id: " + formId + " could not be found in map ");
        }
        Logger2.instance.debug("FormsManager", "form update1 with id: " + formId + " map size: " + forms.size());
    }
}
