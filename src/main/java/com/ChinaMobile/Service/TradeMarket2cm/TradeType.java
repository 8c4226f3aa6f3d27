/*
 * Side of a trade; TradeDetailCell labels buy and sell rows and colours them in history mode.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

public enum TradeType {
    TradeTypeSell,
    TradeTypeBuy
}
