/*
 * Stand-in for the custom ksoap2 build's SoapObject, which no registry serves. ECheck only
 * declares a field of this type and calls none of its members, so the class is empty.
 */
package org.custom.ksoap2.serialization;

public class SoapObject {
}
