/*
 * Subclass token that keeps the Map<String, Object> type available to Gson at runtime despite
 * erasure.
 */
package com.ChinaMobile.v2.utility.http;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, Object>> {

}
