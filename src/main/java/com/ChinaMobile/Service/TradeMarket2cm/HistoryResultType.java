/*
 * Result states for a history detail row. HistoryDetailCellView hides the status label for None
 * and shows a text label for each of the other three.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

public enum HistoryResultType {
    HistoryResultTypeNone,
    HistoryResultTypeCancel,
    HistoryResultTypeSuccess,
    HistoryResultTypeOther
}
