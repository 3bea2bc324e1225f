/*
 * Describes a customer by brand, contract kind and line number. The is-methods compare the stored
 * enum by identity, so at most one brand test and one contract test can be true at a time.
 */
package com.orange.coreapps.data.init;

import java.io.Serializable;

public class CustomerProfile implements Serializable {

    private static final long serialVersionUID = -4535392396802377403L;

    private CustomerProfile$Brand brandCode;

    private CustomerProfile$Contract contractStatus;

    private String lineNumber;

    public CustomerProfile$Brand getBrandCode() {
        return this.brandCode;
    }

    public CustomerProfile$Contract getContractStatus() {
        return this.contractStatus;
    }

    public String getLineNumber() {
        return this.lineNumber;
    }

    /**
     * The comparison is null-safe, so an unset contract makes both isMonoContract and
     * isMultiContract return false; the brand tests behave the same way for an unset brand.
     */
    public boolean isMonoContract() {
        return (CustomerProfile$Contract.MONO == this.contractStatus);
    }

    public boolean isMultiContract() {
        return (CustomerProfile$Contract.MULTI == this.contractStatus);
    }

    public boolean isOrangeCustomer() {
        return (CustomerProfile$Brand.ORANGE == this.brandCode);
    }

    public boolean isSoshCustomer() {
        return (CustomerProfile$Brand.SOSH == this.brandCode);
    }

    public void setBrandCode(CustomerProfile$Brand brandCode) {
        this.brandCode = brandCode;
    }

    public void setContractStatus(CustomerProfile$Contract contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    @Override
    public String toString() {
        // The line number is wrapped in single quotes, while a null enum field prints as a bare
        // null.
        return "CustomerProfile{brandCode=" + this.brandCode + ", contractStatus=" + this.contractStatus + ", lineNumber='" + this.lineNumber + "'" + '}';
    }
}
