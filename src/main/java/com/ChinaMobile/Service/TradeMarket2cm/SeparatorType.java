/*
 * Separator styles for trade detail cells: long hides both side views, short shows them.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

public enum SeparatorType {
    SeperatorTypeLong,
    SeperatorTypeShort
}
