/*
 * Declares AppConstants as a final class that has no members.
 */
package com.ChinaMobile;

public final class AppConstants {
}
