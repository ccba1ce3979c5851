/*
 * Declares a class in the apihelper package with no fields or methods.
 */
package com.midatia.login.apihelper;

public class FocsySubscribeApiHelper {
}
