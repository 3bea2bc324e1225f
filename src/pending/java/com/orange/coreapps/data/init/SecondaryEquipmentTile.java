/*
 * A tile fixed to the SECONDARY_EQUIPEMENT type that records, as an Equipment value, which kind of
 * equipment it shows.
 */
package com.orange.coreapps.data.init;

public class SecondaryEquipmentTile extends EquipmentTile {

	public enum Equipment {
		HOMELIVE("homelive"), HOMEPHONE("homephone"), ELBEDEX("elbedex"), SIM(
				"sim"), SMARTPHONE("smartphone"), TABLET("tablet"), TV("tv"), VOIP(
				"voip"), AIRBOX("airbox"), UNKNOWN(" ");

		private String nameValue;

		Equipment(String s) {
			nameValue = s;
		}

		/**
		 * Looks up a constant by its string while ignoring case, so SIM gives SIM. Null or an
		 * unmatched string gives UNKNOWN, and the result is never null.
		 */
		public static Equipment fromString(String text) {
			if (text != null) {
				for (Equipment value : values()) {
					if (text.equalsIgnoreCase(value.nameValue))
						return value;
				}
			}
			return UNKNOWN;
		}

		public String getNameValue() {
			return nameValue;
		}

	}

	/**
	 * This stays null until setEquipment is called; fromString is where unmatched strings become
	 * UNKNOWN.
	 */
	private Equipment mEquipment;

	public SecondaryEquipmentTile() {
		super(Tile.TILE_TYPE.SECONDARY_EQUIPEMENT);
	}

	public Equipment getEquipment() {
		return mEquipment;
	}

	public void setEquipment(Equipment equipment) {
		this.mEquipment = equipment;
	}

}
