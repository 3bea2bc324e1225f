/*
 * Pairs the path of an encrypted PDF with the path of its decrypted copy. Both start null and are
 * set independently, with no check that they match.
 */
package com.orange.coreapps.data.bill;

import com.orange.a.a.a.b.b_2;

public class BillPDF extends b_2 {

    private static final long serialVersionUID = 6455143316755766183L;

    private String decryptedPdfPath;

    private String encryptedPdfPath;

    public String getDecryptedPdfPath() {

        return decryptedPdfPath;
    }

    public String getEncryptedPdfPath() {

        return encryptedPdfPath;
    }

    public void setDecryptedPdfPath(String decryptedPdfPath) {

        this.decryptedPdfPath = decryptedPdfPath;
    }

    public void setEncryptedPdfPath(String encryptedPdfPath) {

        this.encryptedPdfPath = encryptedPdfPath;
    }
}
