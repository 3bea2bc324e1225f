/*
 * Phone item for calls abroad that adds no state: its constructor feeds the roaming number and
 * roaming schedule into the inherited phoneNumber and schedule, and it keeps DYDUPhoneItem's
 * accept, equals and hashCode.
 */
package com.orange.coreapps.data.dydu;

/**
 * An item to launch a phone call abroad.
 */
public class DYDUPhoneRoamingItem extends DYDUPhoneItem {

    public DYDUPhoneRoamingItem() {
    }

    public DYDUPhoneRoamingItem(final String iconId, final String label, final String subLabel, final String phoneNumberRoaming,
            final String imagePhoneNumber, final String opening, final String scheduleRoaming, final String solutionTraceKenobi) {
        super(iconId, label, subLabel, phoneNumberRoaming, imagePhoneNumber, opening, scheduleRoaming, solutionTraceKenobi);
    }
}
