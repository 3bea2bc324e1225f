/*
 * A tile fixed to the PRIMARY_EQUIPMENT type that extends EquipmentTile with display strings for
 * the main device. These are a call to action, a default label and a default image, a device name,
 * an image and a line number.
 */
package com.orange.coreapps.data.init;

public class PrimaryEquipmentTile extends EquipmentTile {

	private String callToAction;
	private String defaultEquipmentLabel;
	private String defaultImage;
	private String deviceName;
	private String image;
	private String lineNumber;

	public PrimaryEquipmentTile() {
		// The type is fixed here and handed to the EquipmentTile constructor.
		super(Tile.TILE_TYPE.PRIMARY_EQUIPMENT);
	}
	public String getCallToAction() {
		return callToAction;
	}
	public String getDefaultEquipmentLabel() {
		return defaultEquipmentLabel;
	}
	public String getDefaultImage() {
		return defaultImage;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public String getImage() {
		return image;
	}
	public String getLineNumber() {
		return lineNumber;
	}
	public void setCallToAction(String callToAction) {
		this.callToAction = callToAction;
	}
	public void setDefaultEquipmentLabel(String defaultEquipmentLabel) {
		this.defaultEquipmentLabel = defaultEquipmentLabel;
	}
	public void setDefaultImage(String defaultImage) {
		this.defaultImage = defaultImage;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}
	
	

	
}
