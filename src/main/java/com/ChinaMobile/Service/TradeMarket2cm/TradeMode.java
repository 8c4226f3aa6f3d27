/*
 * The three list modes that TradeDetailCell styles differently: sell, pending and history.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

public enum TradeMode {
    TradeModeSell,
    TradeModePending,
    TradeModeHistory
}
