/*
 * A named group of applications with an id. The Options and Connect details live on each
 * Application.
 */
package com.orange.coreapps.data.applications;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {
	/**
	 * Begins empty rather than null. getApplications hands back this same list, so changes a
	 * caller makes to it show up in the Category.
	 */
	@Expose
    private List<Application> applications = new ArrayList<Application>();

	@Expose
    private String id;

	@Expose
    private String name;

    public List<Application> getApplications() {
        return applications;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setApplications(List<Application> applications) {
        this.applications = applications;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
