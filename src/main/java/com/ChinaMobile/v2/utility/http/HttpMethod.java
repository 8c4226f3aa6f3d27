/*
 * Lists request methods; sendRequest only sets a method and sends parameters for GET and POST.
 */
package com.ChinaMobile.v2.utility.http;

public enum HttpMethod {
    GET, POST, Other;
}
