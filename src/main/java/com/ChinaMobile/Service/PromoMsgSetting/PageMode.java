/*
 * Marks whether the details activity is loading (VIEW) or submitting (SUBMIT).
 */
package com.ChinaMobile.Service.PromoMsgSetting;

enum PageMode {
    VIEW,
    SUBMIT
}
