/*
 * Outcome shown on a trade row: none hides the status text, while cancel and success show a label.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

public enum TradeResultType {
    TradeResultTypeNone,
    TradeResultTypeCancel,
    TradeResultTypeSuccess
}
