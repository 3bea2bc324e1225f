/*
 * Response type extending BaseResponse that carries an Account and a HomeAndDevices profile.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orange.lib.ws.core.model.BaseResponse;

import java.io.Serializable;

public class AccountResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -7783366215377217235L;

    @SerializedName( "account" )
    private Account           account;

    @Expose
    private HomeAndDevices homeAndDevices;

    public Account getAccount() {
        return account ;
    }

    public HomeAndDevices getHomeAndDevices() {
        return homeAndDevices;
    }

    public void setAccount( Account account ) {
        this.account = account ;
    }

    public void setHomeAndDevices( HomeAndDevices homeAndDevices ) {
        this.homeAndDevices = homeAndDevices;
    }

}
