/*
 * Six constants only; no fields or methods carry data or behaviour.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

enum ContactType {
	InstantContactTypeIDD ,
	InstantContactTypeLocal,
	InstantContactType138HK,
	InstantContactType138Other,
	InstantContactTypeSMSHK,
	InstantContactTypeSMSOther
}
