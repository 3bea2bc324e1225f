/*
 * Describes one application entry in a category. It holds listing text (title, description, price,
 * profit), image references (icon, screenshot), an id, a URL scheme and a store URL, plus nested
 * Connect and Options blocks. All fields are marked for Gson and keyed by their own names, and
 * nested blocks stay null when absent.
 */
package com.orange.coreapps.data.applications;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Application implements Serializable {
	@Expose
    private Connect connect;

	@Expose
    private String description;

	@Expose
    private String icon;

	@Expose
    private String id;

	@Expose
    private Options options;

	/**
	 * price and profit are kept as raw strings, so no number parsing or currency handling happens
	 * here.
	 */
	@Expose
    private String price;

	@Expose
    private String profit;

	@Expose
    private String screenshot;

	@Expose
    private String title;

	/**
	 * urlScheme and urlStore are stored as given with no validation or parsing, so a malformed
	 * value reaches the caller unchanged.
	 */
	@Expose
    private String urlScheme;

	@Expose
    private String urlStore;

    /**
     * Returns null when the entry has no connect block, so check it before reading its buttons or
     * status.
     */
    public Connect getConnect() {
        return connect;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public Options getOptions() {
        return options;
    }

    public String getPrice() {
        return price;
    }

    public String getProfit() {
        return profit;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public String getUrlStore() {
        return urlStore;
    }

    public void setConnect(Connect connect) {
        this.connect = connect;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    public void setUrlStore(String urlStore) {
        this.urlStore = urlStore;
    }

}
