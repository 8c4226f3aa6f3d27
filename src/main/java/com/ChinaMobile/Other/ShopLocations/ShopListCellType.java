/*
 * Where a row sits within a run of same-district rows in the detail list.
 */
package com.ChinaMobile.Other.ShopLocations;

enum ShopListCellType {
	ShopListCellTypeTop, ShopListCellTypeMiddle, ShopListCellTypeBottom, ShopListCellTypeWhole
}
