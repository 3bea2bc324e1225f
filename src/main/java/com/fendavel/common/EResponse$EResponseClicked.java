/*
 * Two-valued flag held in each EResponse constant's clicked state, defaulting to NotClicked.
 */
package com.fendavel.common;

enum EResponseClicked {
    Clicked,
    NotClicked;
}
