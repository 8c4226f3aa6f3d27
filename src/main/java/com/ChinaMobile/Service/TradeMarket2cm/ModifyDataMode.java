/*
 * The two actions the modify screen can apply to the selected entries: renew or cancel.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

enum ModifyDataMode {
    ModifyDataModeRenew,
    ModifyDataModeCancel
}
