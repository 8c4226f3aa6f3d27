/*
 * Chooses how EmailReminderVerifyActivity.handleResponse reads a reply: initView sets VIEW, and
 * VerifySubmitListener sets SUBMIT.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

enum VerifyMode {
    VIEW, SUBMIT
}
