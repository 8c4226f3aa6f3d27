/*
 * Which shop list is requested and shown; ShopLocationsClickListener picks it from the tapped row.
 */
package com.ChinaMobile.Other.ShopLocations;

public enum ShopListType {
	ShopListTypeAll, ShopListTypeNear, ShopListTypeHK, ShopListTypeKL, ShopListTypeNT, ShopListTypeCC
}
