/*
 * Package-private class with no fields or methods.
 */
package com.ChinaMobile.CustomView;

class EmptyMarker
{
}
